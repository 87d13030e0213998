/*
 * Drives the prepaid screen against the test server. Each test logs in, opens the screen for one
 * customer and enters an amount. It then presses pay (give_points) or top-up
 * (minus_prepaid_filter), confirms the dialog and waits for its progress dialog to close. Only
 * then does it read the shown balance and the server's stored customer. Shop1 has top-up rules of
 * 100 and 200, and shop2 has none.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.obrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrepaidActivityTest extends ScreenTestBase {

	/**
	 * Logs in first, then builds the screen with the server's current record for the customer in
	 * its intent.
	 */
	private PrepaidActivity openPrepaid(String user, String password, long customerId) throws Exception {
		login(user, password);
		return Robolectric.buildActivity(PrepaidActivity.class, customerIntent(customer(customerId))).setup().get();
	}

	/**
	 * Setting the text replaces the whole field, so each call starts from its own amount whatever
	 * an earlier call left behind.
	 */
	private static void enter(PrepaidActivity prepaid, String amount, int button) {
		((EditText) prepaid.findViewById(R.id.amount_editText)).setText(amount);
		prepaid.findViewById(button).performClick();
	}

	@Test
	public void paymentUpToTheBalanceIsTakenFromIt() throws Exception {
		PrepaidActivity prepaid = openPrepaid("shop1", "pass1", 1);

		// Customer 1 holds 500.0, so paying 120.5 leaves 500 - 120.5 = 379.5. The label, the
		// server record and the cleared input must all agree on that.
		enter(prepaid, "120.5", R.id.give_points);
		confirm();
		waitForAnswer();

		assertEquals("379.5", text(prepaid, R.id.prepaid_amount));
		assertEquals(379.5, customer(1).getPrepaidAmount(), 0.001);
		assertEquals("", text(prepaid, R.id.amount_editText));
		assertFalse(prepaid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void paymentAboveTheBalanceOrAmountsThatAreNoNumberDoNothing() throws Exception {
		PrepaidActivity prepaid = openPrepaid("shop2", "pass2", 5);
		Dialog before = ShadowDialog.getLatestDialog();
		int sent = server.requests().size();

		// Customer 5 holds 300.0. Paying 1000 is above the balance, "." is no number, and 50.5 is
		// no whole top-up for a shop without rules, so none of the four may open a dialog or send
		// a request.
		enter(prepaid, "1000", R.id.give_points);
		enter(prepaid, ".", R.id.give_points);
		enter(prepaid, "50.5", R.id.minus_prepaid_filter);
		enter(prepaid, ".", R.id.minus_prepaid_filter);

		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void topUpMatchingARuleAddsItsBonus() throws Exception {
		PrepaidActivity prepaid = openPrepaid("shop1", "pass1", 1);

		// 200 matches shop1's 200 rule, whose bonus is 30, so confirming makes the balance 500 +
		// 200 + 30 = 730.0.
		enter(prepaid, "200", R.id.minus_prepaid_filter);
		assertEquals(prepaid.getString(R.string.prepaid_add_hint2, 200, 30),
				org.robolectric.Shadows.shadowOf(latestDialog()).getMessage().toString());
		confirm();
		waitForAnswer();

		assertEquals("730.0", text(prepaid, R.id.prepaid_amount));
		assertEquals(730.0, customer(1).getPrepaidAmount(), 0.001);
	}

	@Test
	public void topUpMatchingNoRuleListsTheRules() throws Exception {
		PrepaidActivity prepaid = openPrepaid("shop1", "pass1", 1);

		// 150 matches neither 100 nor 200, so a toast listing the rule amounts shows instead of a
		// dialog.
		enter(prepaid, "150", R.id.minus_prepaid_filter);

		assertEquals(prepaid.getString(R.string.prepaid_rule_not_match_hint, "100.0, 200.0."),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopWithoutRulesTakesAnyWholeAmountWithoutBonus() throws Exception {
		PrepaidActivity prepaid = openPrepaid("shop2", "pass2", 5);

		// With no rules, 50 is added as is and gives no bonus: 300 + 50 = 350.0.
		enter(prepaid, "50", R.id.minus_prepaid_filter);
		assertEquals(prepaid.getString(R.string.prepaid_add_hint, 50),
				org.robolectric.Shadows.shadowOf(latestDialog()).getMessage().toString());
		confirm();
		waitForAnswer();

		assertEquals("350.0", text(prepaid, R.id.prepaid_amount));
		assertEquals(350.0, customer(5).getPrepaidAmount(), 0.001);
	}
}
