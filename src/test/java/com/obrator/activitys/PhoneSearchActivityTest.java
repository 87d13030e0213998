/*
 * Robolectric tests for the keypad search screen reached after login. They cover how the number
 * display groups and highlights digits, lookup by full number or by last four digits, registration
 * for unknown numbers, refusal of other input and of a missing network, the side menu, and logout.
 * openSearch, type and call have package access, so the other screen tests reuse them to get a
 * logged-in search screen and dial into it.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.Customer;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.service.ExceptionCatchService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class PhoneSearchActivityTest extends ScreenTestBase {

	/**
	 * Key view ids indexed by digit, so KEYS[3] is the id of the key for 3.
	 */
	private static final int[] KEYS = { R.id.call_key_0, R.id.call_key_1, R.id.call_key_2, R.id.call_key_3,
			R.id.call_key_4, R.id.call_key_5, R.id.call_key_6, R.id.call_key_7, R.id.call_key_8, R.id.call_key_9 };

	/**
	 * Logs in, then builds the search screen from the intent the login screen started, since
	 * Robolectric does not launch it by itself.
	 */
	static PhoneSearchActivity openSearch(ScreenTestBase test, String user, String password) throws Exception {
		LoadActivity load = test.login(user, password);
		return Robolectric.buildActivity(PhoneSearchActivity.class, shadowOf(load).getNextStartedActivity())
				.setup().get();
	}

	static void type(PhoneSearchActivity search, String digits) {
		for (char c : digits.toCharArray()) {
			// c - '0' turns a digit character into its index, so only the characters 0 to 9 may be
			// passed.
			search.findViewById(KEYS[c - '0']).performClick();
		}
	}

	static void call(PhoneSearchActivity search, String digits) throws Exception {
		type(search, digits);
		search.findViewById(R.id.call_key_call).performClick();
		// Waits for the answer to the search request that the call key sent.
		waitForAnswer();
	}

	@Test
	public void keypadShowsTheNumberAsThreeFourFourWithHighlightedDashes() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		// Twelve digits are typed but only eleven are kept, shown as 138-0000-5678.
		type(search, "138000056789");

		Spanned shown = (Spanned) ((TextView) search.findViewById(R.id.search_number_display)).getText();
		assertEquals("138-0000-5678", shown.toString());
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(2, spans.length);
		// The dashes sit at offsets 3 and 8, between groups of three, four and four digits, and
		// each dash carries its own highlight span.
		assertEquals(3, shown.getSpanStart(spans[0]));
		assertEquals(8, shown.getSpanStart(spans[1]));
		assertEquals(search.getResources().getColor(R.color.highlight), spans[0].getForegroundColor());

		search.findViewById(R.id.call_key_del).performClick();
		// Delete drops the last digit, leaving 567 in the final group.
		assertEquals("138-0000-567", text(search, R.id.search_number_display));
		search.findViewById(R.id.call_key_z).performClick();
		// This key clears the number and brings back the prompt text.
		assertEquals(search.getString(R.string.call_key_text), text(search, R.id.search_number_display));
	}

	@Test
	public void oneMatchOpensThePointsScreenWithThatCustomer() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		call(search, "13800005678");

		// The lookup carries exactly one Authorization value, bearer auth-101-test, and no other.
		assertEquals(Collections.singletonList("bearer auth-101-test"), server.lastAuthorization());
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
		// The single match is passed on as a serializable Customer extra under the key Customer.
		assertEquals(1L, (long) ((Customer) next.getSerializableExtra("Customer")).getCustomerId());
	}

	@Test
	public void lastFourDigitsWithSeveralMatchesShowTheHint() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		call(search, "2222");

		// Request 0 is the login, so request 1 is the search; four digits are sent as
		// phone_number=2222.
		assertTrue(server.requests().get(1).contains("phone_number=2222"));
		// With several matches the hint shows and no activity is started.
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_number_hint).getVisibility());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void unknownNumberOpensRegistrationForIt() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		call(search, "13512345678");

		assertEquals(search.getString(R.string.notregistered), ShadowToast.getTextOfLatestToast());
		IntentForResult child = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(UserInfoEditActivity.class.getName(), child.intent.getComponent().getClassName());
		// The typed number is handed on as PhoneNumber, and the request code used is the login
		// button's id.
		assertEquals("13512345678", child.intent.getStringExtra("PhoneNumber"));
		assertEquals(R.id.load_login_button, child.requestCode);
	}

	@Test
	public void otherInputIsRefusedWithoutARequest() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		// Five digits are neither a full number nor the last four, so the call key only shows a
		// toast.
		type(search, "13800");
		search.findViewById(R.id.call_key_call).performClick();

		assertEquals(search.getString(R.string.call_key_input_null), ShadowToast.getTextOfLatestToast());
		// A count of one means only the login request reached the server.
		assertEquals(1, server.requests().size());
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");
		// With no active network, the screen refuses before anything is sent.
		shadowOf(search.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		type(search, "13800005678");
		search.findViewById(R.id.call_key_call).performClick();
		// Gives any background request time to reach the server, so the count check below is
		// meaningful.
		Thread.sleep(200);

		assertEquals(search.getString(R.string.text_wifi_error), ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.requests().size());
	}

	@Test
	public void sideMenuOpensAndCloses() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");
		// The menu toggle is found by its btn_menu text rather than by an id.
		View toggle = find(search.getWindow().getDecorView(),
				v -> v instanceof TextView && search.getString(R.string.btn_menu).equals(((TextView) v).getText().toString()));
		View line = search.findViewById(R.id.menu_line_view);

		toggle.performClick();
		// The menu line is visible while the menu is open and gone once it is closed.
		assertEquals(View.VISIBLE, line.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, line.getVisibility());
	}

	@Test
	public void logOutAfterConfirmingClearsTheAccountAndStopsTheCrashService() throws Exception {
		PhoneSearchActivity search = openSearch(this, "shop1", "pass1");

		search.findViewById(R.id.menu_settings).performClick();
		// Choosing the negative button in the settings dialog keeps the screen open.
		clickDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertFalse(search.isFinishing());
		// Keys other than BACK are not consumed by the screen.
		assertFalse(search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// BACK asks whether to log out, with the application_logout_hint message.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(search.getString(R.string.application_logout_hint),
				shadowOf(latestDialog()).getMessage().toString());
		confirm();

		assertTrue(search.isFinishing());
		// Logout resets the stored enterprise id to 0 and stops ExceptionCatchService, so a new
		// launch stays on the login form.
		assertEquals(0L, (long) EnterpriseUserStore.loadEnterpriseUser(search).getEnterpriseId());
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ExceptionCatchService.class.getName(), stopped.getComponent().getClassName());
		LoadActivity next = Robolectric.buildActivity(LoadActivity.class,
				RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obrator"))
				.setup().get();
		assertFalse(next.isFinishing());
	}
}
