package com.obrator.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obrator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	@Test
	public void loginWithoutUserNameShowsHintAndSendsNothing() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.obrator");
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
		((EditText) activity.findViewById(R.id.load_password_edit)).setText("pass1");

		activity.findViewById(R.id.load_login_button).performClick();

		assertEquals(activity.getString(R.string.application_hint_9), ShadowToast.getTextOfLatestToast());
		// a request would first show the progress dialog
		assertNull(ShadowDialog.getLatestDialog());
	}
}
