// Stand-in for the Union ad SDK's splash ad: its view is a placeholder of one solid colour. Once
// its listener is set it gives onAdShow, then onAdTimeOver when SHOW_TIME_MS are up, or onAdSkip
// if the view is clicked first.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    static final int PLACEHOLDER_COLOUR = 0xFF1565C0;
    static final long SHOW_TIME_MS = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    final Handler m_Handler = new Handler(Looper.getMainLooper());
    final View m_View;

    TTSplashAd(Context context) {
        m_View = new View(context);
        m_View.setBackgroundColor(PLACEHOLDER_COLOUR);
    }

    public View getSplashView() {
        return m_View;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        final Runnable timeOver = new Runnable() {
            public void run() {
                m_View.setOnClickListener(null);
                listener.onAdTimeOver();
            }
        };
        m_View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_Handler.removeCallbacks(timeOver);
                m_View.setOnClickListener(null);
                listener.onAdSkip();
            }
        });
        m_Handler.post(new Runnable() {
            public void run() {
                listener.onAdShow(m_View, 0);
            }
        });
        m_Handler.postDelayed(timeOver, SHOW_TIME_MS);
    }
}
