/*
 * Static setup helpers for the Eyu SDK: initBase initializes it and forwards the activity's
 * resume, pause and destroy, and the other helpers set up AppsFlyer, remote config and ads. initAd
 * builds the ad configuration from three raw resources and registers a listener that forwards
 * loaded, reward, closed and load-failed events, for any ad type, to the EyuVideo instance. Each
 * helper reads the activity from NJavaBase, and EyuVideo must be constructed before the listener
 * gets those events, since EyuVideo.I() is used without a null check.
 */
package MD.NJavaEyu;

import MD.NJavaBase.IActivityOverride;
import MD.NJavaBase.NJavaBase;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.easyplay.shooting.R;
import com.eyu.common.SdkHelper;
import com.eyu.common.ad.EyuAdManager;
import com.eyu.common.ad.EyuAdsListener;
import com.eyu.common.ad.model.AdConfig;
import com.eyu.common.ad.model.TestParams;
import com.eyu.common.firebase.EventHelper;
import com.eyu.common.firebase.EyuRemoteConfigHelper;

import java.util.HashMap;
import java.util.Map;

public class NJavaEyu {
	final static String Tag = "NJavaEyu";

	public static void initBase() {
		SdkHelper.init(NJavaBase.getActivity());
		// The override fetches the activity again on each callback rather than keeping the one
		// seen at init.
		NJavaBase.addActivityOverride(new IActivityOverride() {
			@Override
			public void onResume() {
				Activity activity = NJavaBase.getActivity();
				SdkHelper.onResume(activity);
				EyuAdManager.getInstance().resume(activity);
			}

			@Override
			public void onPause() {
				Activity activity = NJavaBase.getActivity();
				SdkHelper.onPause(activity);
				EyuAdManager.getInstance().pause(activity);
			}

			@Override
			public void onDestroy() {
				Activity activity = NJavaBase.getActivity();
				EyuAdManager.getInstance().destroyCurrent(activity);
			}
		});
	}
	/**
	 * The dev key comes from the AF_DEV_KEY entry of the application's manifest meta-data; if the
	 * package lookup throws, the trace is printed and the key's initial value is passed on.
	 */
	public static void initAppFlyer() {
		Activity activity = NJavaBase.getActivity();
		String devKey = "";
		try {
			ApplicationInfo appInfo = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			devKey = bundle.getString("AF_DEV_KEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		initAppFlyer(devKey);
	}
	public static void initAppFlyer(String devKey) {
		Activity activity = NJavaBase.getActivity();
		// All four conversion and attribution callbacks are empty, so their results are ignored
		// here.
		SdkHelper.initAppFlyerSdk(devKey, new AppsFlyerConversionListener() {
			@Override
			public void onConversionDataSuccess(Map<String, Object> map) {

			}

			@Override
			public void onConversionDataFail(String s) {
			}

			@Override
			public void onAppOpenAttribution(Map<String, String> map) {

			}

			@Override
			public void onAttributionFailure(String s) {

			}
		}, activity.getApplication(), "");
	}

	public static void initRemoteConfig() {
		Activity activity = NJavaBase.getActivity();
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("key", "defaultValue");
		// Defaults are registered before the fetch is started; the only entry maps "key" to
		// "defaultValue".
		EyuRemoteConfigHelper.initRemoteConfig(activity, map);
		EyuRemoteConfigHelper.fetchRemoteConfig();
	}

	public static void logEvent(String event, Map<String, Object> valueMap) {
		// Passes the name and map straight to the SDK's event helper.
		EventHelper.logEventMap(event, valueMap);
	}

	public static void initAd() {
		final Activity activity = NJavaBase.getActivity();
		AdConfig config = new AdConfig();
		// Each raw resource is read whole as a string and stored on the config: place, key and
		// group settings in that order.
		config.setAdPlaceConfigStr(SdkHelper.readRawString(activity, R.raw.and_ad_setting));
		config.setAdKeyConfigStr(SdkHelper.readRawString(activity, R.raw.and_ad_key_setting));
		config.setAdGroupConfigStr(SdkHelper.readRawString(activity, R.raw.and_ad_cache_setting));
		config.setAdmobClientId("ADMOB_APP_ID_PLACEHOLDER");
		config.setTestParams(TestParams.builder(true) // 是否开启测试
				.addAdmobTestDevice("ADMOB_TEST_DEVICE_ID_PLACEHOLDER") // 添加  admob  测试机
		);

		config.setFbNativeAdClickAreaControl(true);
		config.setReportEvent(true); // AdSdk 是否需要上报 ad 相关的事件

		EyuAdManager.getInstance().config(activity, config, new EyuAdsListener() {
			@Override
			public void onAdReward(String adType, String placeId) {
				EyuVideo.I().onRewarded();
				Log.d(Tag, "onAdReward");
			}

			@Override
			public void onAdLoaded(String adType, String placeId) {
				EyuVideo.I().onFinishLoadingAD();
				Log.d(Tag, "onAdLoaded");
			}

			@Override
			public void onAdShowed(String adType, String placeId) {
				Log.d(Tag, "onAdShowed");
			}

			@Override
			public void onAdClosed(String adType, String placeId) {
				EyuVideo.I().onRewardedVideoClose();
				Log.d(Tag, "onAdClosed");
			}

			@Override
			public void onAdClicked(String adType, String placeId) {
				Log.d(Tag, "onAdClicked");
			}

			@Override
			public void onDefaultNativeAdClicked() {
				Log.d(Tag, "onDefaultNativeAdClicked");
			}

			@Override
			public void onAdLoadFailed(String adType, String placeId, String errMsg, int code) {
				// onFailToLoad has an empty body, so a failed load leaves EyuVideo waiting for a
				// later onAdLoaded.
				EyuVideo.I().onFailToLoad();
				Log.d(Tag, String.format("onAdLoadFailed placeId:%s key:%s code:%d", placeId, errMsg, code));
			}

			@Override
			public void onImpression(String adType, String placeId) {
				Log.d(Tag, "onImpression");
			}
		});

		getUIDs();
	}

	static void getUIDs() {
	}
}
