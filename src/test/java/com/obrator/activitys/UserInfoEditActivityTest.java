/*
 * Registers a customer from the phone search screen through the edit screen. It covers a full
 * registration that search later finds again, a birthday the screen refuses before sending
 * anything, and shop3's simplified form. The child field keeps the request the search screen
 * started, so its result can be handed back with receiveResult.
 */
package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.obrator.R;
import com.obrator.entity.Customer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class UserInfoEditActivityTest extends ScreenTestBase {

	private IntentForResult child;

	/**
	 * Searches for the number, then builds the edit screen from the intent the search screen
	 * started for a result.
	 */
	private UserInfoEditActivity openRegistration(PhoneSearchActivity search, String number) throws Exception {
		PhoneSearchActivityTest.call(search, number);
		child = shadowOf(search).getNextStartedActivityForResult();
		return Robolectric.buildActivity(UserInfoEditActivity.class, child.intent).setup().get();
	}

	/**
	 * Appends one character at a time, as typing would, rather than setting the whole text at
	 * once.
	 */
	private static void typeBirthday(UserInfoEditActivity edit, String digits) {
		EditText birthday = (EditText) edit.findViewById(R.id.user_edit_birthday);
		for (char c : digits.toCharArray()) {
			birthday.append(String.valueOf(c));
		}
	}

	@Test
	public void newCustomerIsSavedAndFoundAgainBySearch() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");
		UserInfoEditActivity edit = openRegistration(search, "13512345678");
		((EditText) edit.findViewById(R.id.user_edit_name)).setText("新会员");
		typeBirthday(edit, "19900512");
		// The eight typed digits must show as 1990-05-12.
		assertEquals("1990-05-12", text(edit, R.id.user_edit_birthday));
		((RadioGroup) edit.findViewById(R.id.userinfo_gender)).check(R.id.btn_gender_female);
		((RadioGroup) edit.findViewById(R.id.customertype_group)).check(R.id.btn_customertype_vip);

		edit.findViewById(R.id.btn_save).performClick();
		waitForAnswer();

		assertTrue(edit.isFinishing());
		ShadowActivity result = shadowOf(edit);
		// Once the result is delivered, the search screen makes another request. The customer it
		// then opens must hold what was saved: the birthday without dashes, gender 女 and type 2
		// for the VIP button.
		assertEquals("13512345678", result.getResultIntent().getStringExtra("PhoneNumber"));
		shadowOf(search).receiveResult(child.intent, result.getResultCode(), result.getResultIntent());
		waitForAnswer();
		Customer found = (Customer) shadowOf(search).getNextStartedActivity().getSerializableExtra("Customer");
		assertEquals("新会员", found.getName());
		assertEquals("19900512", found.getBirthday());
		assertEquals("女", found.getGender());
		assertEquals(2, (int) found.getCustomerType());
	}

	@Test
	public void badBirthdayIsRefusedWithoutARequest() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop1", "pass1");
		UserInfoEditActivity edit = openRegistration(search, "13512345678");
		// Month 13 and day 40 form no date.
		typeBirthday(edit, "19901340");
		int sent = server.requests().size();

		edit.findViewById(R.id.btn_save).performClick();

		assertEquals(edit.getString(R.string.birthday_error), ShadowToast.getTextOfLatestToast());
		// The refused save must leave the request count unchanged.
		assertEquals(sent, server.requests().size());
	}

	@Test
	public void simplifiedRegistrationHidesExtrasAndNamesAGuest() throws Exception {
		PhoneSearchActivity search = PhoneSearchActivityTest.openSearch(this, "shop3", "pass3");
		UserInfoEditActivity edit = openRegistration(search, "13512345678");
		// Shop3's form hides the extra fields, and saving with no name must post the name 散客.
		assertEquals(View.GONE, edit.findViewById(R.id.userinfo_edit_extrainfo).getVisibility());

		edit.findViewById(R.id.btn_save).performClick();
		waitForAnswer();

		assertTrue(edit.isFinishing());
		List<String> requests = server.requests();
		String add = requests.get(requests.size() - 1);
		assertTrue(add, add.startsWith("POST enterprise/customer/add") && add.contains("\"name\":\"散客\""));
	}
}
