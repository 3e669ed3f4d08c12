// Stand-in for the Eyu SDK's ad listener type: what EyuAdManager reports for each ad place.
package com.eyu.common.ad;

public interface EyuAdsListener {
    void onAdReward(String adType, String placeId);
    void onAdLoaded(String adType, String placeId);
    void onAdShowed(String adType, String placeId);
    void onAdClosed(String adType, String placeId);
    void onAdClicked(String adType, String placeId);
    void onDefaultNativeAdClicked();
    void onAdLoadFailed(String adType, String placeId, String errMsg, int code);
    void onImpression(String adType, String placeId);
}
