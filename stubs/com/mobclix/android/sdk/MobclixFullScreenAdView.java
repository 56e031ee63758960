// Stand-in for the Mobclix ad SDK's full-screen ad, which is not served: it has no ad network to ask, and shows nothing.
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixFullScreenAdView {

	public MobclixFullScreenAdView(Activity activity) {
	}

	public void requestAndDisplayAd() {
	}
}
