/*
 * Opens the transaction history from the customer details screen and checks its two tabs,
 * purchases and point redemptions. It checks the tab highlighting, the row text and the empty
 * view. Records are posted straight to the server before the screen opens, so its first load
 * already sees them.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.obrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TransationHistoryActivityTest extends ScreenTestBase {

	/**
	 * Goes from the reward screen to the details screen to the history screen, building each from
	 * the intent the previous one started. The details screen is started for a result, so its
	 * intent comes from getNextStartedActivityForResult. Waits for the first list load before
	 * returning.
	 */
	private TransationHistoryActivity openFromDetails(long customerId, int button) throws Exception {
		RewardActivity reward = RewardActivityTest.openReward(this, "shop1", "pass1", customerId);
		reward.findViewById(R.id.plus_user_info).performClick();
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(reward).getNextStartedActivityForResult().intent).setup().get();
		info.findViewById(button).performClick();
		TransationHistoryActivity history = Robolectric.buildActivity(TransationHistoryActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		waitForAnswer();
		return history;
	}

	private static String firstRow(TransationHistoryActivity history) {
		// Builds the row through the adapter directly, with no old view to reuse.
		View row = history.listView.getAdapter().getView(0, null, history.listView);
		return ((TextView) row.findViewById(R.id.reward_item_points)).getText().toString();
	}

	private static void assertSelected(TransationHistoryActivity history, int selected, int other) {
		// The selected tab carries an image background and the other a plain colour.
		assertTrue(history.findViewById(selected).getBackground() instanceof BitmapDrawable);
		assertTrue(history.findViewById(other).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void purchasesAndRedemptionsEachOnTheirTab() throws Exception {
		// Posts two purchases and one redemption for customer 1; the second purchase has a zero
		// amount and zero points.
		post("enterprise/transaction", "{\"customer_id\":1,\"consumed_prepaid_amount\":12.5,\"points\":30,\"enterprise_id\":101}");
		post("enterprise/transaction", "{\"customer_id\":1,\"consumed_prepaid_amount\":0,\"points\":0,\"enterprise_id\":101}");
		post("enterprise/reward", "{\"customer_id\":1,\"points\":100,\"enterprise_id\":101}");

		TransationHistoryActivity history = openFromDetails(1, R.id.btn_userinfo_cost);
		assertSelected(history, R.id.btn_transaction_history, R.id.btn_reward_history);
		assertEquals(2, history.listView.getAdapter().getCount());
		assertEquals(history.getString(R.string.text_payment_integral_succeed, 12.5, 30), firstRow(history));
		// Row 1 is built reusing row 0's view, so an empty text shows that the zero row clears
		// what row 0 had written.
		View recycled = history.listView.getAdapter().getView(1,
				history.listView.getAdapter().getView(0, null, history.listView), history.listView);
		assertEquals("", ((TextView) recycled.findViewById(R.id.reward_item_points)).getText().toString());

		history.findViewById(R.id.btn_reward_history).performClick();
		waitForAnswer();
		assertSelected(history, R.id.btn_reward_history, R.id.btn_transaction_history);
		assertEquals(history.getString(R.string.text_member_integral, 100), firstRow(history));
	}

	@Test
	public void pointsTabFromVerifyAndNoRowsShowTheEmptyView() throws Exception {
		// Customer 2 has no history, and the verify button opens the points tab directly, which is
		// why the last request is the reward history.
		TransationHistoryActivity history = openFromDetails(2, R.id.btn_userinfo_verify);

		assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET enterprise/customer_reward_history"));
		assertSelected(history, R.id.btn_reward_history, R.id.btn_transaction_history);
		assertEquals(View.VISIBLE, history.emptyView.getVisibility());
		assertEquals(View.GONE, history.listView.getVisibility());
	}
}
