/*
 * Runs WallPost against an in-memory WallServer. Each test starts the server on a free port and
 * points the JVM's HTTP proxy at it, so the activity's requests to the wall hosts land there.
 * Tests seed posts through HttpClient into insert_apps.php, open the activity, and read rows from
 * the ListView's adapter. They also check tab backgrounds, toasts and banner visibility.
 */
package com.welraren.brascanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixAdView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wall.WallServer;

@RunWith(RobolectricTestRunner.class)
public class WallPostTest {
	WallServer wall;

	@Before
	public void startWall() throws IOException {
		// Port 0 lets the system pick a free port, which is read back on the proxy line below.
		wall = new WallServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(wall.server.getAddress().getPort()));
	}

	@After
	public void stopWall() {
		// A delay of 0 closes the server at once, without waiting for open exchanges.
		wall.server.stop(0);
	}

	/**
	 * The query is built raw, so the comment must already be URL-safe; %40 decodes to @ on the
	 * server. All the parameters ride in the query and the body is empty.
	 */
	void seed(String comment, String isPublic) {
		HttpClient.SendHttpPost("http://wall.example/tmp/insert_apps.php?appid=1&comments=" + comment
				+ "&user=Ann&email=ann%40example.com&ispublic=" + isPublic, "");
	}

	/**
	 * Passing a null convertView makes the adapter build the row fresh, so any position can be
	 * read whether or not it is on screen.
	 */
	static String rowText(WallPost activity, int position, int id) {
		ListView list = activity.findViewById(R.id.ShowCommList);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void openingShowsTheWallWithTheEmailOnlyWhenShared() {
		seed("shared", "1");
		seed("private", "0");
		WallPost activity = Robolectric.setupActivity(WallPost.class);
		assertEquals(2, ((ListView) activity.findViewById(R.id.ShowCommList)).getAdapter().getCount());
		// Rows come newest first, so the post seeded second is row 0. Each field is shown with a
		// leading space.
		assertEquals(" private", rowText(activity, 0, R.id.ShCommList));
		assertEquals(" Ann", rowText(activity, 0, R.id.UserNameList));
		// The post with ispublic 0 shows only the space where its email would be.
		assertEquals(" ", rowText(activity, 0, R.id.EmailList));
		assertEquals(" shared", rowText(activity, 1, R.id.ShCommList));
		assertEquals(" ann@example.com", rowText(activity, 1, R.id.EmailList));
	}

	@Test
	public void viewMoreAddsTheNextPageBelowAndKeepsItPastTheEnd() {
		// Twelve posts are more than one page of 10.
		for (int i = 1; i <= 12; i++) {
			seed("c" + i, "0");
		}
		WallPost activity = Robolectric.setupActivity(WallPost.class);
		ListView list = activity.findViewById(R.id.ShowCommList);
		// The first page holds c12 down to c3.
		assertEquals(10, list.getAdapter().getCount());
		activity.findViewById(R.id.ViewMoreButton).performClick();
		// The second page, c2 and c1, is appended below, giving 10 + 2 = 12 rows with the newest
		// still on top.
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(" c12", rowText(activity, 0, R.id.ShCommList));
		assertEquals(" c1", rowText(activity, 11, R.id.ShCommList));
		// A third page is empty. The list keeps its 12 rows and, unlike an empty first load, the
		// screen stays open.
		activity.findViewById(R.id.ViewMoreButton).performClick();
		assertEquals(12, list.getAdapter().getCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tabsSwapTheFormAndTheListAndCheckAliasOnlyWhenTyped() {
		seed("first", "0");
		WallPost activity = Robolectric.setupActivity(WallPost.class);
		Button post = activity.findViewById(R.id.PostButton);
		Button wallTab = activity.findViewById(R.id.WallButton);
		// The Post tab shows the form and makes the list INVISIBLE, not GONE. The posta and walld
		// backgrounds mark which tab is active.
		post.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llpost).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llwall).getVisibility());
		assertEquals(R.drawable.posta, shadowOf(post.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.walld, shadowOf(wallTab.getBackground()).getCreatedFromResId());
		// Anonymous is the default choice before any alias is typed.
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_Anonymous)).isChecked());
		((EditText) activity.findViewById(R.id.AliasEdit)).setText("Ann");
		// Clicking the Post tab again, once an alias has been typed, switches the choice to Alias.
		post.performClick();
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_Alias)).isChecked());

		wallTab.performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llpost).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llwall).getVisibility());
		assertEquals(R.drawable.postd, shadowOf(post.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.walla, shadowOf(wallTab.getBackground()).getCreatedFromResId());
	}

	@Test
	public void postingSendsTheCommentEncodedAndAnEmptyOneNothing() throws Exception {
		seed("first", "0");
		WallPost activity = Robolectric.setupActivity(WallPost.class);
		activity.findViewById(R.id.PostButton).performClick();
		((EditText) activity.findViewById(R.id.CommentEdit)).setText("Tea & cake? 100%");
		((EditText) activity.findViewById(R.id.EmailEdit)).setText("bo@example.com");
		((EditText) activity.findViewById(R.id.AliasEdit)).setText("Bo B");
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
		activity.findViewById(R.id.postComment).performClick();
		assertEquals("Your Comment is updated", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.CommentEdit)).setText("Second");
		((EditText) activity.findViewById(R.id.AliasEdit)).setText("");
		((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(false);
		// An empty alias posts as Anonymous, and the unchecked box posts as private.
		activity.findViewById(R.id.postComment).performClick();

		((EditText) activity.findViewById(R.id.CommentEdit)).setText("  ");
		// A whitespace-only comment counts as empty: it only raises the toast, so the wall ends
		// with 3 posts.
		activity.findViewById(R.id.postComment).performClick();
		assertEquals("Comment field is empty, Please Comment it!...", ShadowToast.getTextOfLatestToast());

		// Reads straight from the stub, page 1, newest first.
		JSONArray posts = new JSONArray(HttpClient.SendHttpPost("http://www.wall.example/tmp/appidselect.php?pageid=1&appid=1", ""));
		assertEquals(3, posts.length());
		JSONObject anonymous = posts.getJSONObject(0);
		assertEquals("Second", anonymous.getString("comments"));
		assertEquals("Anonymous", anonymous.getString("user"));
		assertEquals("0", anonymous.getString("ispublic"));
		JSONObject named = posts.getJSONObject(1);
		assertEquals("Tea & cake? 100%", named.getString("comments"));
		assertEquals("Bo B", named.getString("user"));
		assertEquals("bo@example.com", named.getString("email"));
		assertEquals("1", named.getString("ispublic"));
	}

	@Test
	public void anEmptyOrUnreachableWallClosesTheScreen() {
		// With no posts, the first load finds nothing, shows the same toast as a network failure
		// and finishes.
		WallPost empty = Robolectric.setupActivity(WallPost.class);
		assertEquals("Not connected to Internet", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());

		seed("first", "0");
		// With the server stopped, the connection fails. HttpClient then returns "", which the
		// activity treats like an empty wall.
		wall.server.stop(0);
		// Resetting the toasts keeps the assertion below from seeing the toast left by the first
		// activity.
		ShadowToast.reset();
		WallPost unreachable = Robolectric.setupActivity(WallPost.class);
		assertEquals("Not connected to Internet", ShadowToast.getTextOfLatestToast());
		assertTrue(unreachable.isFinishing());
	}

	@Test
	public void theBannerShowsOnLoadAndHidesOnOpenAllocation() {
		seed("first", "0");
		WallPost activity = Robolectric.setupActivity(WallPost.class);
		MobclixAdView banner = activity.findViewById(R.id.adView);
		// The stub banner calls onSuccessfulLoad as soon as its listener is added, so it is
		// visible right after setup.
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The callback is called directly. With -750 it returns false and leaves the banner shown;
		// with -10100 it returns true and hides the banner as GONE.
		assertFalse(activity.onOpenAllocationLoad(banner, -750));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(activity.onOpenAllocationLoad(banner, -10100));
		assertEquals(View.GONE, banner.getVisibility());
	}
}
