/*
 * Robolectric tests for the day's history screen, opened from the search screen's side menu in
 * points mode or prepaid mode. Most tests first post transactions, rewards or deposits for
 * enterprise 101. They then open the screen and check the header totals and the list rows. An
 * empty day and a shop without prepay are covered as well.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HisotyActivityTest extends ScreenTestBase {

	/**
	 * The click only records the started intent, so the history screen is built from it, and the
	 * test then waits for its request to be answered.
	 */
	private HisotyActivity openFromMenu(PhoneSearchActivity search, int menuId) throws Exception {
		search.findViewById(menuId).performClick();
		HisotyActivity history = Robolectric.buildActivity(HisotyActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		waitForAnswer();
		return history;
	}

	private static String row(HisotyActivity history, int position, int id) {
		// Inflates a row straight from the adapter, with no view to recycle.
		View row = history.listView.getAdapter().getView(position, null, history.listView);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void todaysPointsHistoryShowsTotalsAndRedemptions() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");
		// A purchase worth 30 points with no prepaid amount for customer 1, and a reward of 40
		// points for customer 2, both for enterprise 101.
		post("enterprise/transaction", "{\"customer_id\":1,\"consumed_prepaid_amount\":0,\"points\":30,\"enterprise_id\":101}");
		post("enterprise/reward", "{\"customer_id\":2,\"points\":40,\"enterprise_id\":101}");

		HisotyActivity history = openFromMenu(search, R.id.menu_point);

		assertEquals(history.getString(R.string.label_total_point), text(history, R.id.history_label_text_4));
		assertEquals(DateUtil.getNowDateStr(), text(history, R.id.history_title_text));
		// The header value is the day's purchased points, 30, and the count is the redeemed 40.
		// Only the reward becomes a list row, showing customer 2's phone.
		assertEquals("30", text(history, R.id.history_value_text));
		assertEquals("40", text(history, R.id.history_count_text));
		assertEquals(1, history.listView.getAdapter().getCount());
		assertEquals("13900001234", row(history, 0, R.id.prepaid_item_phone));
		assertEquals(history.getString(R.string.text_member_integral, 40), row(history, 0, R.id.prepaid_item_amount));
	}

	@Test
	public void todaysPrepaidHistoryShowsTopUpsAndPayments() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");
		// A top-up of 100 with 10 extra, and a prepaid payment of 50, both for customer 1.
		post("enterprise/deposit_prepaid", "{\"customer_id\":1,\"deposit_amount\":100,\"additional_amount\":10,\"enterprise_id\":101}");
		post("enterprise/transaction", "{\"customer_id\":1,\"consumed_prepaid_amount\":50,\"points\":0,\"enterprise_id\":101}");

		HisotyActivity history = openFromMenu(search, R.id.menu_top_up);

		assertEquals(history.getString(R.string.label_top_up_time), text(history, R.id.history_label_text_1));
		// The top-up total 110.0 is the deposit plus the additional amount, formatted as a double;
		// the payment total is 50.0.
		assertEquals("110.0", text(history, R.id.history_value_text));
		assertEquals("50.0", text(history, R.id.history_count_text));
		// Both records become rows, the top-up first and the payment second.
		assertEquals(2, history.listView.getAdapter().getCount());
		assertEquals(history.getString(R.string.text_consume_amt, 110.0), row(history, 0, R.id.prepaid_item_amount));
		assertEquals(history.getString(R.string.text_payment_prepaid_succeed, 50.0), row(history, 1, R.id.prepaid_item_amount));
	}

	@Test
	public void emptyDayShowsTheEmptyView() throws Exception {
		// Nothing is posted for shop2, so the empty view replaces the list.
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop2", "pass2");
		HisotyActivity history = openFromMenu(search, R.id.menu_point);
		assertEquals(View.VISIBLE, history.emptyView.getVisibility());
		assertEquals(View.GONE, history.listView.getVisibility());
	}

	@Test
	public void shopWithoutPrepayGetsTheHintInsteadOfPrepaidHistory() throws Exception {
		// For shop3, the prepaid menu item shows hint_11 and starts no activity.
		PhoneSearchActivity noPrepay = PhoneSearchActivityTest.openSearch(this, "shop3", "pass3");
		noPrepay.findViewById(R.id.menu_top_up).performClick();
		assertEquals(noPrepay.getString(R.string.hint_11), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(noPrepay).getNextStartedActivity());
	}
}
