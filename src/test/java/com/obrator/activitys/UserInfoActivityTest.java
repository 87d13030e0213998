/*
 * Checks the customer details screen, opened for a result from the points screen, and the round
 * trip through the edit screen. The activities are built separately, so each result is handed back
 * by hand with receiveResult. The reward and details fields hold what openDetails set up for
 * goBack to use, so openDetails must run first.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obrator.R;
import com.obrator.entity.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class UserInfoActivityTest extends ScreenTestBase {

	private RewardActivity reward;

	private IntentForResult details;

	private UserInfoActivity openDetails() throws Exception {
		reward = RewardActivityTest.openReward(this, "shop1", "pass1", 1);
		reward.findViewById(R.id.plus_user_info).performClick();
		// The request code is the id of the button that started the details screen.
		details = shadowOf(reward).getNextStartedActivityForResult();
		assertEquals(R.id.plus_user_info, details.requestCode);
		return Robolectric.buildActivity(UserInfoActivity.class, details.intent).setup().get();
	}

	/**
	 * Clicks back, checks the result code, then delivers that result to the points screen as if
	 * the activity had returned.
	 */
	private void goBack(UserInfoActivity info) {
		info.findViewById(R.id.btn_userinfo_goback).performClick();
		ShadowActivity result = shadowOf(info);
		assertEquals(R.id.result_userinfo, result.getResultCode());
		shadowOf(reward).receiveResult(details.intent, result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void detailsShowTheCustomerAndBackReturnsIt() throws Exception {
		UserInfoActivity info = openDetails();

		assertEquals("张伟", text(info, R.id.userinfo_name));
		assertEquals("13800005678", text(info, R.id.userinfo_phone));
		assertEquals("1990-05-12", text(info, R.id.userinfo_birthday));
		// Balance and points match customer 1 as the points screen shows them.
		assertEquals("500.0", text(info, R.id.userinfo_balance));
		assertEquals("250", text(info, R.id.userinfo_score));
		assertEquals(info.getString(R.string.prompt_loyalty_score, "3.5"), text(info, R.id.userinfo_discount));

		assertFalse(info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		goBack(info);
		assertTrue(info.isFinishing());
		// Back returns the unchanged customer, so the points screen keeps the name.
		assertEquals("张伟", text(reward, R.id.customer_name));
	}

	@Test
	public void editedCustomerIsSavedAndShownBackOnBothScreens() throws Exception {
		UserInfoActivity info = openDetails();
		info.findViewById(R.id.btn_userinfo_edit).performClick();
		IntentForResult editing = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(R.id.btn_save, editing.requestCode);
		UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, editing.intent).setup().get();
		assertEquals("张伟", text(edit, R.id.user_edit_name));
		assertEquals("1990-05-12", text(edit, R.id.user_edit_birthday));
		assertEquals(R.id.btn_customertype_gold, ((RadioGroup) edit.findViewById(R.id.customertype_group)).getCheckedRadioButtonId());

		((EditText) edit.findViewById(R.id.user_edit_name)).setText("张伟伟");
		edit.findViewById(R.id.btn_save).performClick();
		waitForAnswer();
		ShadowActivity saved = shadowOf(edit);
		// Delivers the edit screen's saved result to the details screen, which must show the new
		// name at once.
		shadowOf(info).receiveResult(editing.intent, saved.getResultCode(), saved.getResultIntent());

		assertEquals("张伟伟", text(info, R.id.userinfo_name));
		// The server's record must carry the new name too, not only the screens.
		assertEquals("张伟伟", customer(1).getName());
		goBack(info);
		assertEquals("张伟伟", text(reward, R.id.customer_name));
		// The details screen passes the edited customer on in its own result.
		assertEquals("张伟伟", ((Customer) shadowOf(info).getResultIntent().getSerializableExtra("Customer")).getName());
	}
}
