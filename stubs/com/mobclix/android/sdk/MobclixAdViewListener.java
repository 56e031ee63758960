// Stand-in for the Mobclix ad SDK's banner listener, which is not served: the callbacks WallPost implements.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
	void onSuccessfulLoad(MobclixAdView adView);
	void onFailedLoad(MobclixAdView adView, int errorCode);
	boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode);
	String query();
	String keywords();
	void onAdClick(MobclixAdView adView);
	void onCustomAdTouchThrough(MobclixAdView adView, String string);
}
