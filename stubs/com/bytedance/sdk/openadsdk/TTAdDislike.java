// Stand-in for the Union ad SDK's dislike callback type: onSelected is the user's dislike.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }
}
