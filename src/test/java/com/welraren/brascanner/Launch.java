/*
 * Asks the package manager which activities of the app answer the launcher intent and builds each
 * one under Robolectric. Each screen's decor view gets a fixed 480 by 800 layout. The recursive
 * print then walks that view tree for visible text, and the same tree is drawn into a bitmap that
 * is saved as PNG.
 */
package com.welraren.brascanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Starts each launcher activity of the manifest, prints what its screen shows and writes target/NAME.png.
// Run: mvn test -Dtest=Launch (left out of the plain test run)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Setting the package keeps the query to this app's own manifest entries.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.welraren.brascanner");
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			// A manifest entry that is not an Activity subclass makes asSubclass throw a
			// ClassCastException and stops the run.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// setup() drives the activity through create, start, resume and visible. The explicit
			// class name makes the intent reach exactly this activity.
			Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
			View screen = activity.getWindow().getDecorView();
			// Measure and layout must come before draw, since a view that was never laid out has
			// zero size and paints nothing.
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			// An activity that called finish during setup is still printed, marked as closed.
			System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
			print(screen);
			// This is the latest toast shown so far in the run, not necessarily one from this
			// activity.
			if (ShadowToast.getLatestToast() != null) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The relative path needs the target folder, which Maven creates, and is relative to
			// the working directory.
			try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	static void print(View view) {
		// A hidden or gone view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their labels and contents print as well.
		if (view instanceof TextView) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
