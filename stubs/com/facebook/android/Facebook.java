// Stand-in for the Facebook SDK's sign-in and Graph API client, which cannot reach Facebook here:
// it signs in at once and logs each request under the tag "Facebook" instead of sending it.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		listener.onComplete(new Bundle());
	}

	public String request(String graphPath, Bundle params, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		Log.d("Facebook", httpMethod + " " + graphPath);
		for (String key : params.keySet()) {
			Log.d("Facebook", key + "=" + params.getString(key));
		}
		return "";
	}
}
