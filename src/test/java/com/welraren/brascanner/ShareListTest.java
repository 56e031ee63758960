/*
 * Tests each of ShareList's four buttons by clicking it on an activity set up fresh before every
 * test. The Facebook test reads the Graph request back from the stub's log lines under the tag
 * Facebook. The mail and share tests inspect the intent the click started, and the back test
 * checks that the activity is finishing.
 */
package com.welraren.brascanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareListTest {
	/**
	 * The expected text is compared character for character, so its exact spacing is part of what
	 * the activity must send.
	 */
	static final String MESSAGE = "I found this cool app on android marketBra Scanner.Its a really awesome app, you can download it for free at:https://market.android.com/details?id=com.welraren.brascanner";
	ShareList activity;

	@Before
	public void open() {
		// setupActivity runs the activity up to resumed, so click listeners are attached before
		// any test clicks.
		activity = Robolectric.setupActivity(ShareList.class);
	}

	@Test
	public void facebookSignsInAndPostsTheMessageToTheFeed() {
		activity.findViewById(R.id.bfacebook).performClick();
		List<String> logged = new ArrayList<String>();
		// The Facebook stub logs one "METHOD path" line and then one "key=value" line per
		// parameter. These are gathered into a list so that order does not matter.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
			logged.add(item.msg);
		}
		// Passing the whole list as the failure message shows every logged line when the POST is
		// missing.
		assertTrue(logged.toString(), logged.contains("POST me/feed"));
		assertTrue(logged.contains("message=" + MESSAGE));
		assertTrue(logged.contains("name=BraScanner"));
		assertTrue(logged.contains("link=https://market.android.com/details?id=com.welraren.brascanner"));
		assertTrue(logged.contains("description=A Cool Finger scanning game on Android..."));
		assertTrue(logged.contains("picture=http://www.icons.example/files/bscanner_icon.png"));
	}

	@Test
	public void emailStartsAMailWithTheMessage() {
		activity.findViewById(R.id.bgmail).performClick();
		// The next started activity is the intent that the click launched.
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("Bra Scanner", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(MESSAGE, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareWithAFriendStartsAChooserWithThePromoMail() {
		activity.findViewById(R.id.bshare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the real send intent as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The expected texts come from the app's string resources, so they follow any change to
		// those resources.
		assertEquals(activity.getString(R.string.promomailsubject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.promomailbody), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backClosesTheScreen() {
		activity.findViewById(R.id.bback).performClick();
		// isFinishing turns true as soon as finish() has been called.
		assertTrue(activity.isFinishing());
	}
}
