/*
 * Posts a fixed app announcement to the user's Facebook feed by subclassing the SDK's Facebook
 * client and acting as its own dialog and request listener. Callers must call postNow first: it
 * stores the message and starts authorization with this object as listener. Only the success
 * callback onComplete(Bundle) then builds the feed parameters and sends them; the cancel and error
 * callbacks just log.
 */
package com.welraren.brascanner;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class UpdateOnFb extends Facebook implements
		AsyncFacebookRunner.RequestListener, Facebook.DialogListener {

	/**
	 * Null until postNow sets it, so onComplete relies on postNow having run first.
	 */
	String message;
	Activity mActivity;

	public UpdateOnFb(String appid, Activity activity) {
		super(appid);
		Log.d("Facebook", "UpdateofFb Object constructor");
		mActivity = activity;
	}

	// Called once authorization succeeded: posts the message to the user's feed
	public void onComplete(Bundle values) {

		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("name", "BraScanner");
		params.putString("link", "https://market.android.com/details?id=com.welraren.brascanner");
		params.putString("description",
					"A Cool Finger scanning game on Android...");

		String imageURI = "http://www.icons.example/files/bscanner_icon.png";
		params.putString("picture", imageURI);
			try {
				// The post is sent with the client's own request method directly inside the
				// callback, not through AsyncFacebookRunner; any failure is logged and swallowed,
				// so the caller gets no result either way. FileNotFoundException and
				// MalformedURLException must be caught before IOException because they are its
				// subclasses.
				request("me/feed", params, "POST");
			} catch (FileNotFoundException e) {
				Log.d("Facebook", e.toString());
				e.printStackTrace();
			} catch (MalformedURLException e) {
				Log.d("Facebook", e.toString());
				e.printStackTrace();
			} catch (IOException e) {
				Log.d("Facebook", e.toString());
				e.printStackTrace();
			}
	}

	public void onFacebookError(FacebookError e) {
		Log.d("Facebook", "OnFacebookError" + e.toString());
	}

	public void onError(DialogError e) {
		Log.d("Facebook", "On Error" + e.toString());
	}

	public void onCancel() {
		Log.d("Facebook", "OnCancel");
	}

	public void postNow(String message) {
		this.message = message;
		String[] myPermissions = { "publish_stream" };
		authorize(mActivity, myPermissions, this);
	}

	/**
	 * Result callback for asynchronous requests; the response text is ignored.
	 */
	public void onComplete(String response, Object state) {
		
	}

	public void onFacebookError(FacebookError e, Object state) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		
	}

	public void onIOException(IOException e, Object state) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		Log.e("Facebook", e.getMessage());
		e.printStackTrace();
		
	}

}
