// Stand-in for the Union ad SDK's ad manager: it asks for no permissions and makes the
// TTAdNative that loads ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
