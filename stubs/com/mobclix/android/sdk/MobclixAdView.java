// Stand-in for the Mobclix ad SDK's banner, which is not served: it has no ad network,
// so it loads a blank placeholder at once and tells its listener.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MobclixAdView extends View {

	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		setBackgroundColor(Color.LTGRAY);
		listener.onSuccessfulLoad(this);
	}
}
