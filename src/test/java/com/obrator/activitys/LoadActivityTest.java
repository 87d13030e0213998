/*
 * Robolectric tests for the login screen started from the launcher intent. A missing user name is
 * refused before any request is sent. A good login stores the enterprise and opens the search
 * screen. A wrong password, an empty answer or an answer without status keeps the screen open. A
 * stored account skips the form.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obrator.R;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoadActivityTest extends ScreenTestBase {

	private static Intent launchIntent() {
		// The intent a launcher would send, so LoadActivity starts with the same action and
		// category as on a phone.
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obrator");
	}

	@Test
	public void loginWithoutUserNameShowsHintAndSendsNothing() {
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launchIntent()).setup().get();
		((EditText) activity.findViewById(R.id.load_password_edit)).setText("pass1");

		activity.findViewById(R.id.load_login_button).performClick();

		assertEquals(activity.getString(R.string.application_hint_9), ShadowToast.getTextOfLatestToast());
		// No request may reach the server when the user name is empty.
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void loginStoresTheAccountAndOpensTheSearchWithTheShopName() throws Exception {
		LoadActivity activity = login("shop1", "pass1");

		assertTrue(activity.isFinishing());
		// The stored enterprise id 101 comes from the login of shop1.
		assertEquals(101L, (long) EnterpriseUserStore.loadEnterpriseUser(activity).getEnterpriseId());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhoneSearchActivity.class.getName(), next.getComponent().getClassName());
		PhoneSearchActivity search = Robolectric.buildActivity(PhoneSearchActivity.class, next).setup().get();
		// The search screen shows the shop name that belongs to the account.
		assertEquals("一号店", text(search, R.id.search_name_view));
	}

	@Test
	public void wrongPasswordShowsFailureAndStays() throws Exception {
		LoadActivity activity = login("shop1", "wrong");

		assertEquals(activity.getString(R.string.enterpriseupdatefailed), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void answerWithoutBodyOrStatusShowsAnErrorAndStays() throws Exception {
		// A single-element array, so the handler lambda reads a body that the test changes later.
		final String[] answer = { "" };
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
			// An empty body is answered with 500 and any other body with 200; a length of 0 in
			// sendResponseHeaders means a chunked body of any size.
			exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, 0);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		own.start();
		// Points the app's static base URL at this server before logging in.
		HttpUtil.URL = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
		try {
			LoadActivity empty = login("shop1", "pass1");
			// A 500 answer with no body is reported as a network error.
			assertEquals(empty.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
			assertFalse(empty.isFinishing());

			// An empty JSON object has no status, which the login screen reports as a failed login
			// rather than a network error.
			answer[0] = "{}";
			LoadActivity noStatus = login("shop1", "pass1");
			assertEquals(noStatus.getString(R.string.enterpriseupdatefailed), ShadowToast.getTextOfLatestToast());
			assertFalse(noStatus.isFinishing());
		} finally {
			// stop(0) closes the server at once, without waiting for exchanges still in progress.
			own.stop(0);
		}
	}

	@Test
	public void storedAccountGoesStraightToTheSearch() throws Exception {
		// A successful login leaves the account stored for the next launch.
		login("shop1", "pass1");

		LoadActivity again = Robolectric.buildActivity(LoadActivity.class, launchIntent()).setup().get();

		// With an account stored, LoadActivity finishes during setup and goes straight to the
		// search screen.
		assertTrue(again.isFinishing());
		assertEquals(PhoneSearchActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
