/*
 * Checks the points screen for shop1's customers 1 (250 points, 500.0 prepaid, two coupons) and 2
 * (40 points), and for shop3's customer 6. It covers what the screen shows and how pending points
 * are built with plus, minus and a typed dialog and then posted. It also covers how redeeming
 * checks the amount against the balance and the 100-point threshold, and when the screen may
 * switch to the prepaid screen. openReward is shared with the other screen tests.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;

import com.obrator.R;
import com.obrator.entity.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RewardActivityTest extends ScreenTestBase {

	/**
	 * Static and given the test instance, so other test classes can open the screen the same way.
	 * The activity the login screen started is taken off the queue first, so later
	 * getNextStartedActivity calls only see what this screen starts.
	 */
	static RewardActivity openReward(ScreenTestBase test, String user, String password, long customerId)
			throws Exception {
		shadowOf(test.login(user, password)).getNextStartedActivity();
		return Robolectric.buildActivity(RewardActivity.class, customerIntent(test.customer(customerId))).setup()
				.get();
	}

	private static int visibility(RewardActivity reward, int id) {
		return reward.findViewById(id).getVisibility();
	}

	@Test
	public void showsTheCustomerAndTheRedeemButtonAtTheThreshold() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 1);

		assertEquals("张伟", text(reward, R.id.customer_name));
		assertEquals("13800005678", text(reward, R.id.phone_number));
		// 250 points is above the 100-point threshold, so the redeem button shows and the hint
		// view stays hidden.
		assertEquals("250", text(reward, R.id.points_amount));
		assertEquals(reward.getString(R.string.vip_level, "3.5"), text(reward, R.id.loyalty_score));
		assertEquals(3.5f, ((RatingBar) reward.findViewById(R.id.loyalty_rating_bar)).getRating(), 0.01f);
		assertEquals(reward.getString(R.string.prepaid_holder_message, "500.0"), text(reward, R.id.amount));
		assertEquals(reward.getString(R.string.exchange_hint, 100), text(reward, R.id.reward_amount));
		assertEquals(View.VISIBLE, visibility(reward, R.id.coupon_badge));
		assertEquals("2", text(reward, R.id.coupon_badge));
		assertEquals(View.VISIBLE, visibility(reward, R.id.call_store_bu));
		assertEquals(View.GONE, visibility(reward, R.id.level));
		assertFalse(reward.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void belowTheThresholdTheHintStandsInForRedeem() throws Exception {
		// Customer 2 has 40 points, below 100, so the hint replaces redeem and no coupon badge
		// shows.
		RewardActivity reward = openReward(this, "shop1", "pass1", 2);

		assertEquals(View.GONE, visibility(reward, R.id.call_store_bu));
		assertEquals(View.VISIBLE, visibility(reward, R.id.level));
		assertEquals(View.GONE, visibility(reward, R.id.coupon_badge));
	}

	@Test
	public void plusAndMinusChangeThePendingPointsNeverBelowZero() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 2);

		// Three plus and one minus leave +2. Three more minus would reach -1, but the count must
		// stop at 0 and the display must hide.
		for (int i = 0; i < 3; i++) {
			reward.findViewById(R.id.plus_points).performClick();
		}
		reward.findViewById(R.id.minus_points).performClick();
		assertEquals("+2", text(reward, R.id.points_display));
		for (int i = 0; i < 3; i++) {
			reward.findViewById(R.id.minus_points).performClick();
		}

		assertEquals(0, reward.pendingPoints);
		assertEquals(View.GONE, visibility(reward, R.id.points_display));
	}

	@Test
	public void givenPointsArePostedAndShown() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 2);
		reward.findViewById(R.id.points_input).performClick();
		// Empty text, zero and an 11-digit value above Integer.MAX_VALUE must each leave the
		// dialog open. Only 65 closes it and becomes the pending +65.
		typeInDialog("");
		confirm();
		assertTrue(latestDialog().isShowing());
		typeInDialog("0");
		confirm();
		assertTrue(latestDialog().isShowing());
		typeInDialog("99999999999");
		confirm();
		assertTrue(latestDialog().isShowing());
		typeInDialog("65");
		confirm();
		assertFalse(latestDialog().isShowing());
		assertEquals("+65", text(reward, R.id.points_display));

		// Posting adds 65 to customer 2's 40 points, giving 105, which lifts the customer over the
		// 100 threshold so redeem appears.
		reward.findViewById(R.id.give_points).performClick();
		confirm();
		waitForAnswer();

		assertEquals("105", text(reward, R.id.points_amount));
		assertEquals(105, customer(2).getPoints());
		assertEquals(View.GONE, visibility(reward, R.id.points_display));
		assertEquals(View.VISIBLE, visibility(reward, R.id.call_store_bu));
	}

	@Test
	public void cancellingTheGiftClearsThePendingPoints() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 2);
		reward.findViewById(R.id.plus_points).performClick();

		reward.findViewById(R.id.give_points).performClick();
		// Cancel must drop the pending point without posting anything, so the server still holds
		// 40.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

		assertEquals(0, reward.pendingPoints);
		assertEquals(View.GONE, visibility(reward, R.id.points_display));
		assertEquals(40, customer(2).getPoints());
	}

	@Test
	public void redeemingChecksTheAmountThenTakesThePoints() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 1);
		reward.findViewById(R.id.call_store_bu).performClick();

		// Each wrong amount keeps the dialog open: a value above Integer.MAX_VALUE, then 300 above
		// the 250 balance, then 50 below the 100 minimum. 200 passes and asks for confirmation,
		// which leaves 250 - 200 = 50, back below the threshold.
		typeInDialog("99999999999");
		confirm();
		assertTrue(latestDialog().isShowing());
		typeInDialog("300");
		confirm();
		assertEquals(reward.getString(R.string.pointnotenough), ShadowToast.getTextOfLatestToast());
		assertTrue(latestDialog().isShowing());
		typeInDialog("50");
		confirm();
		assertEquals(reward.getString(R.string.inputrewardpoints, 100), ShadowToast.getTextOfLatestToast());
		assertTrue(latestDialog().isShowing());
		typeInDialog("200");
		confirm();
		assertEquals(reward.getString(R.string.confirmgetmessage, 200), shadowOf(latestDialog()).getMessage().toString());
		confirm();
		waitForAnswer();

		assertEquals("50", text(reward, R.id.points_amount));
		assertEquals(50, customer(1).getPoints());
		assertEquals(View.GONE, visibility(reward, R.id.call_store_bu));
		assertEquals(View.VISIBLE, visibility(reward, R.id.level));
	}

	@Test
	public void switchesToThePrepaidScreenOnlyWithPrepay() throws Exception {
		RewardActivity reward = openReward(this, "shop1", "pass1", 1);
		// With prepay, the switch finishes this screen, and the prepaid screen's own button leads
		// back with the same customer.
		reward.findViewById(R.id.complain).performClick();
		Intent next = shadowOf(reward).getNextStartedActivity();
		assertEquals(PrepaidActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(reward.isFinishing());

		PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class, next).setup().get();
		prepaid.findViewById(R.id.user_info_62).performClick();
		next = shadowOf(prepaid).getNextStartedActivity();
		assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1L, (long) ((Customer) next.getSerializableExtra("Customer")).getCustomerId());
	}

	@Test
	public void shopWithoutPrepayStaysOnThePointsScreen() throws Exception {
		// Shop3 has prepay disabled, so the same button only shows a toast and starts nothing.
		RewardActivity reward = openReward(this, "shop3", "pass3", 6);

		reward.findViewById(R.id.complain).performClick();

		assertEquals(reward.getString(R.string.prepaid_disable), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reward).getNextStartedActivity());
	}
}
