// Stand-in for the Union ad SDK's express (template) ad: render gives onRenderSuccess with a
// placeholder view of one solid colour, 50 dp high; a click on that view is the user's dislike.
// getExpressAdView is null before render and after destroy.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    static final int PLACEHOLDER_COLOUR = 0xFF2E7D32;
    static final int PLACEHOLDER_HEIGHT_DP = 50;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    final Context m_Context;
    final AdSlot m_AdSlot;
    ExpressAdInteractionListener m_Listener;
    TTAdDislike.DislikeInteractionCallback m_DislikeCallback;
    View m_View;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        m_Context = context;
        m_AdSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        m_Listener = listener;
    }

    /**
     * The activity is ignored here, while the SDK uses it to show its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        m_DislikeCallback = callback;
    }

    public View getExpressAdView() {
        return m_View;
    }

    public void render() {
        TTAdNative.post(new Runnable() {
            public void run() {
                View view = new View(m_Context);
                view.setBackgroundColor(PLACEHOLDER_COLOUR);
                view.setMinimumHeight((int) (PLACEHOLDER_HEIGHT_DP * m_Context.getResources().getDisplayMetrics().density));
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        m_DislikeCallback.onSelected(0, "dislike");
                    }
                });
                m_View = view;
                // This stub never calls onAdShow, onAdClicked or onRenderFail, which the SDK calls
                // on display, click or failed render.
                m_Listener.onRenderSuccess(view, m_AdSlot.m_ExpressWidth, PLACEHOLDER_HEIGHT_DP);
            }
        });
    }

    public void destroy() {
        m_View = null;
    }
}
