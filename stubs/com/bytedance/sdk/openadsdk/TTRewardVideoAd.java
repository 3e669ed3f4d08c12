// Stand-in for the Union ad SDK's rewarded video: showing it plays nothing, and answers on the
// main thread with onAdShow, onRewardVerify (the slot's reward) and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    final AdSlot m_AdSlot;
    RewardAdInteractionListener m_Listener;

    TTRewardVideoAd(AdSlot adSlot) {
        m_AdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        m_Listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        TTAdNative.post(new Runnable() {
            public void run() {
                m_Listener.onAdShow();
                m_Listener.onRewardVerify(true, m_AdSlot.m_RewardAmount, m_AdSlot.m_RewardName);
                m_Listener.onAdClose();
            }
        });
    }
}
