// Stand-in for the Facebook SDK's error from Facebook's servers.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
