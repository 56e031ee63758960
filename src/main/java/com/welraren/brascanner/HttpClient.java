/*
 * Sends one HTTP POST with a UTF-8 body through HttpURLConnection and reads the whole reply back
 * as UTF-8 text. Callers get an empty string, never an exception, when anything fails.
 */
package com.welraren.brascanner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	// POSTs the body to the url and returns the response body, or "" on any failure
	public static String SendHttpPost(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// With output enabled, HttpURLConnection turns the default GET into a POST.
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// A read of -1 at end of stream ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				response.write(buffer, 0, n);
			}
			in.close();
			return response.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
