package com.obrator.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrator.R;
import com.obrator.entity.Customer;
import com.obrator.stubs.ShopServer;
import com.obrator.util.HttpUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against a fresh shop server stand-in, with the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected ShopServer server;

	@Before
	public void startServer() {
		// HttpUtil's addresses are static, so each test repoints them at its own fresh server
		// before any screen is built.
		server = ShopServer.start();
		HttpUtil.URL = server.url();
		HttpUtil.WXURL = server.wxUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for at most thirty seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		// Idles once before the first check, so work already posted runs even when no waiting is
		// needed.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Answers arrive on other threads; sleeping and then idling delivers their callbacks
			// to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the request just sent, whose progress dialog is showing, has its answer. */
	protected static void waitForAnswer() throws Exception {
		// Must run right after the action that opened the progress dialog; if another dialog is
		// latest, this waits on that one instead.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	/** Logs in on the login screen, started from the launcher intent, as its user does. */
	protected LoadActivity login(String username, String password) throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obrator");
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
		((EditText) activity.findViewById(R.id.load_username_edit)).setText(username);
		((EditText) activity.findViewById(R.id.load_password_edit)).setText(password);
		activity.findViewById(R.id.load_login_button).performClick();
		// The login request has to be answered before any screen that needs a session is opened.
		waitForAnswer();
		return activity;
	}

	protected Customer customer(long id) {
		// Reads the server's current record, so asserts see what was stored, not the screen's
		// copy.
		return new Gson().fromJson(server.customer(id), Customer.class);
	}

	protected static Intent customerIntent(Customer customer) {
		Intent intent = new Intent();
		// "Customer" is the extra key the screens read.
		intent.putExtra("Customer", customer);
		return intent;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void clickDialogButton(int which) {
		latestDialog().getButton(which).performClick();
		// Idles so work posted by the click handler runs before the next assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void confirm() {
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
	}

	/** Types into the number field of the latest edit dialog. */
	protected static void typeInDialog(String text) {
		((EditText) find(latestDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
	}

	/** The first view under root, depth first, that matches. */
	protected static View find(View root, Predicate<View> match) {
		// The root is tested before its children; null when nothing matches.
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Posts JSON straight to the server, as another till of the shop would. */
	protected String post(String path, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
		// Enabling output makes HttpURLConnection send a POST.
		connection.setDoOutput(true);
		connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		// Reading the answer is what sends the request; an error status throws here.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
