/*
 * Robolectric entry point that starts a local shop server and points both HttpUtil base URLs at
 * it. It then launches the activity the manifest marks as launcher and runs pending main-thread
 * work. Finally it prints the visible view tree of the screen that results. The server is stopped
 * in finally, even when the launch fails.
 */
package com.obrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrator.stubs.ShopServer;
import com.obrator.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would, against the shop server stand-in: `mvn -q test -Dtest=Launch`.
 * Prints the screen that shows, then stops.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		ShopServer server = ShopServer.start();
		// Both base URLs are static fields, so they must be set before the activity sends its
		// first request.
		HttpUtil.URL = server.url();
		HttpUtil.WXURL = server.wxUrl();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(start, launch).setup().get();
			// Drains the tasks posted to the main looper during setup, so the printed tree
			// reflects them.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Server: " + server.url());
			System.out.println("Screen: " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "  ");
		} finally {
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// A view with neither an id nor text is not printed, but its children still are, each one
		// indent level deeper.
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
