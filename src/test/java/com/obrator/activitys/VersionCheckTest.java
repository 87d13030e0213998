/*
 * Checks how the app answers version information. The update offer is reached from the menu
 * against the server. A forced update and the already-newest toast are checked by calling the
 * callback directly with built responses.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obrator.R;
import com.obrator.vo.AppVersionResponseVO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VersionCheckTest extends ScreenTestBase {

	@Test
	public void olderThanCurrentOffersTheDownload() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");

		search.findViewById(R.id.menu_online).performClick();
		waitForAnswer();

		assertEquals(search.getString(R.string.text_update_dialog_title), shadowOf(latestDialog()).getMessage().toString());
		// An optional update keeps its cancel button, and confirming opens the server's download
		// link in a view intent.
		assertEquals(View.VISIBLE, latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		confirm();
		Intent view = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(server.url() + "download/app.apk", view.getDataString());
	}

	@Test
	public void belowMinimumForcesTheUpdateAndTheNewestOnlyTells() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");
		VersionCheckCallback callback = new VersionCheckCallback(search, true);

		// A minimum of 1.5 forces the update. The dialog has no cancel button, back does not close
		// it, and confirming opens the response's link.
		callback.execute(version(2.0, 1.5));
		AlertDialog forced = latestDialog();
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		forced.onBackPressed();
		assertTrue(forced.isShowing());
		confirm();
		assertEquals("http://127.0.0.1/app.apk", shadowOf(search).getNextStartedActivity().getDataString());

		// With current 1.0 the app is already newest, so only a toast naming 1.0 shows.
		callback.execute(version(1.0, 1.0));
		assertEquals(search.getString(R.string.text_version_update_newest, 1.0), ShadowToast.getTextOfLatestToast());
		assertTrue(!latestDialog().isShowing());
	}

	/**
	 * Builds a successful response with the given current and minimum versions and a fixed
	 * download link.
	 */
	private static AppVersionResponseVO version(double current, double min) {
		return new Gson().fromJson("{\"status\":{\"code\":\"200\"},\"result\":{\"current_version\":" + current
				+ ",\"min_version\":" + min + ",\"download_url\":\"http://127.0.0.1/app.apk\"}}",
				AppVersionResponseVO.class);
	}
}
