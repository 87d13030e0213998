/*
 * Follows the path from the points screen's popup menu to the customer QR screen. It checks that
 * the screen loads the code for the right shop and customer, loads it again on a tap and closes on
 * back.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.obrator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuickmarkllActivityTest extends ScreenTestBase {

	private long qrRequests() {
		// Counts only QR loads, so requests made during login or by the points screen don't shift
		// the expected counts.
		return server.requests().stream().filter(r -> r.startsWith("GET enterprise/get_weixin_qrCode_url")).count();
	}

	private static boolean showsQrCode(QuickmarkllActivity qr) {
		Drawable image = qr.qrCodeView.getDrawable();
		// Only a bitmap 200 pixels wide counts as loaded; any other drawable, or none, means the
		// code is not there yet.
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 200;
	}

	@Test
	public void showsTheCustomersQrCodeReloadsOnTapAndGoesBack() throws Exception {
		RewardActivity reward = RewardActivityTest.openReward(this, "shop1", "pass1", 1);
		reward.findViewById(R.id.scan_qrcodecx).performClick();
		reward.popupWindow.getContentView().findViewById(R.id.pop_menu_option_two).performClick();
		QuickmarkllActivity qr = Robolectric.buildActivity(QuickmarkllActivity.class,
				shadowOf(reward).getNextStartedActivity()).setup().get();

		waitFor(() -> showsQrCode(qr));
		assertTrue(server.requests().stream().anyMatch(r -> r.contains("enterpriseId=101") && r.contains("customerId=1")));
		qr.findViewById(R.id.qr_code).performClick();
		waitFor(() -> qrRequests() == 2);
		qr.findViewById(R.id.back_button).performClick();

		assertTrue(qr.isFinishing());
		// Going back must not start a third load.
		assertEquals(2, qrRequests());
	}
}
