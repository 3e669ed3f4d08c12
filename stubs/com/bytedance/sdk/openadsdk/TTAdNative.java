// Stand-in for the Union ad SDK's ad loader: a plain ad service that answers every load through
// the listener that it is given, posted on the main thread. A slot with an empty code id gets
// onError; any other gets an ad at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_CODE_ID = -1;

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    final Context m_Context;

    TTAdNative(Context context) {
        m_Context = context;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        post(new Runnable() {
            public void run() {
                if (adSlot.m_CodeId.isEmpty()) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        post(new Runnable() {
            public void run() {
                if (adSlot.m_CodeId.isEmpty()) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                ads.add(new TTNativeExpressAd(m_Context, adSlot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /**
     * The timeout argument is ignored here. onTimeout is never called, unlike the SDK, which calls
     * onTimeout when a splash ad does not load within that time.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        post(new Runnable() {
            public void run() {
                if (adSlot.m_CodeId.isEmpty()) {
                    listener.onError(ERROR_NO_CODE_ID, "no code id");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(m_Context));
            }
        });
    }
}
