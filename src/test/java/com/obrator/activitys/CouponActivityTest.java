/*
 * Robolectric tests for the coupon list. Each test reaches the reward screen through
 * RewardActivityTest.openReward, opens the list through the first option of the top menu's popup,
 * and waits for the list request. The tests then check how rows render, using a coupon, the
 * refusals, and refresh. The reward activity and its captured request are kept in fields, so the
 * last test can feed the list's result back to the reward screen.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class CouponActivityTest extends ScreenTestBase {

	private RewardActivity reward;

	/**
	 * The intent and request code under which the reward screen started the list, reused when its
	 * result is delivered back.
	 */
	private IntentForResult request;

	private CouponActivity openFromTopMenu() throws Exception {
		reward = RewardActivityTest.openReward(this, "shop1", "pass1", 1);
		reward.findViewById(R.id.scan_qrcodecx).performClick();
		reward.popupWindow.getContentView().findViewById(R.id.pop_menu_option_one).performClick();
		request = shadowOf(reward).getNextStartedActivityForResult();
		// The list must be started for a result with code 999; the badge check in the last test
		// depends on that result.
		assertEquals(999, request.requestCode);
		// Robolectric records the started intent but does not launch the activity, so the list is
		// built from the captured intent.
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, request.intent).setup().get();
		waitForAnswer();
		return coupons;
	}

	private static View row(CouponActivity coupons, int position) {
		// Passing no convertView makes the adapter inflate a fresh row, just as the ListView would
		// for that position.
		return coupons.adapter.getView(position, null, coupons.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void tap(CouponActivity coupons, int position) {
		// The position is also passed as the row id, so the item click listener sees the same
		// value in both.
		coupons.listView.performItemClick(row(coupons, position), position, position);
	}

	@Test
	public void couponsShowInTheirLayoutWithTheTextOfTheirType() throws Exception {
		CouponActivity coupons = openFromTopMenu();

		// Three coupons come back. Rows 0 and 2 use the unused-coupon view ids, while row 1 uses
		// the used-coupon ids.
		assertEquals(3, coupons.adapter.getCount());
		View voucher = row(coupons, 0);
		assertEquals(coupons.getString(R.string.text_voucher), text(voucher, R.id.coupon_unused_coupon_title));
		// The voucher amount keeps two decimals, and the minimum purchase of 100 is filled into
		// the rule text.
		assertEquals("20.05", text(voucher, R.id.coupon_unused_amount));
		assertEquals(coupons.getString(R.string.text_coupon_minbuy_price, "100"), text(voucher, R.id.coupon_unused_coupon_rule));
		assertEquals(coupons.getString(R.string.text_valid_date_info, "2024-01-01", "2099-12-31"),
				text(voucher, R.id.coupon_unused_coupon_date));
		View discount = row(coupons, 1);
		assertEquals(coupons.getString(R.string.text_discount), text(discount, R.id.coupon_use_coupon_title));
		assertEquals("8", text(discount, R.id.coupon_use_amount));
		assertEquals(View.VISIBLE, discount.findViewById(R.id.coupon_use_yuan).getVisibility());
		View named = row(coupons, 2);
		// A coupon with its own name shows that name as its title, hides the rule, label and yuan
		// views, and shows only its end date.
		assertEquals("生日礼品券", text(named, R.id.coupon_unused_coupon_title));
		assertEquals(View.GONE, named.findViewById(R.id.coupon_unused_coupon_rule_layout).getVisibility());
		assertEquals(View.GONE, named.findViewById(R.id.coupon_unused_coupon_label).getVisibility());
		assertEquals(View.GONE, named.findViewById(R.id.coupon_use_unused_yuan).getVisibility());
		assertEquals(coupons.getString(R.string.text_valid_until, "2099-12-31"), text(named, R.id.coupon_unused_coupon_date));
	}

	@Test
	public void readyCouponIsUsedAfterConfirmingAndTheListReloads() throws Exception {
		CouponActivity coupons = openFromTopMenu();

		tap(coupons, 0);
		// Tapping the first coupon opens a confirmation dialog with the button_text_3 message
		// before anything is sent.
		assertEquals(coupons.getString(R.string.button_text_3), shadowOf(latestDialog()).getMessage().toString());
		confirm();
		waitForAnswer();
		// Waits until the list has reloaded with three coupons, after both the use request and the
		// reload request.
		waitFor(() -> coupons.adapter.getCount() == 3);

		assertEquals(coupons.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
		// The second-to-last request carries coupon number CP1001 and the last one is the list
		// reload, so the use is sent before the reload.
		assertTrue(server.requests().get(server.requests().size() - 2).contains("\"coupon_no\":\"CP1001\""));
		assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET enterprise/coupon_list"));
		assertEquals(0, coupons.adapter.getItemViewType(0));
	}

	@Test
	public void usedAndNotReadyCouponsAreRefused() throws Exception {
		CouponActivity coupons = openFromTopMenu();
		// Request count before the taps, used to prove that neither refusal sends anything.
		int sent = server.requests().size();

		// Row 1 is already used and gets only a toast.
		tap(coupons, 1);
		assertEquals(coupons.getString(R.string.coupon_used), ShadowToast.getTextOfLatestToast());
		tap(coupons, 2);
		// Row 2 is not yet valid and gets a dialog with only an OK button; its negative button
		// exists but is gone.
		assertEquals(coupons.getString(R.string.coupon_not_ready), shadowOf(latestDialog()).getMessage().toString());
		assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		confirm();

		assertEquals(sent, server.requests().size());
	}

	@Test
	public void refreshReloadsAndBackHandsTheCountToTheBadge() throws Exception {
		CouponActivity coupons = openFromTopMenu();
		int sent = server.requests().size();

		coupons.findViewById(R.id.cou_refresh_btn).performClick();
		waitForAnswer();
		// A refresh sends exactly one request.
		assertEquals(sent + 1, server.requests().size());
		assertEquals(3, coupons.adapter.getCount());
		// This button finishes the list with a result that makes the reward screen's badge show
		// the coupon count.
		coupons.findViewById(R.id.function_layout_button_2).performClick();

		assertTrue(coupons.isFinishing());
		ShadowActivity result = shadowOf(coupons);
		// Robolectric does not deliver activity results by itself, so the list's result code and
		// intent are handed to the reward screen by hand; the badge then shows 3.
		shadowOf(reward).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
		assertEquals("3", text(reward, R.id.coupon_badge));
	}
}
