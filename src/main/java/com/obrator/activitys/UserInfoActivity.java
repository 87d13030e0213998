/*
 * Shows one customer's profile and passes that customer on to the edit and history screens. The
 * customer arrives as a serializable intent extra and is drawn by refreshViews. When the edit
 * screen returns a customer, it replaces the held one and the views are redrawn. On leaving, by
 * the back button or the back key, the current customer is returned to the caller as the result,
 * so changes from the edit screen reach it. Each navigation button also logs a statistics event
 * under the enterprise.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToolUtil;

public class UserInfoActivity extends Activity implements View.OnClickListener {
	private EnterpriseUser enterpriseUser;

	private Customer customer;

	private TextView nameView;

	private TextView loyaltyView;

	private RatingBar loyaltyBar;

	private TextView prepaidView;

	private TextView pointsView;
	
	private TextView phoneView;
	
	private TextView birthdayView;

	private Resources resources;

	/**
	 * Each id here gets this activity as its click listener, so an id added here needs a case in
	 * onClick or its click does nothing.
	 */
	private int[] buttonIds = { R.id.btn_userinfo_goback,
			R.id.btn_userinfo_edit, R.id.btn_userinfo_verify,
			R.id.btn_userinfo_cost };

	private void initViews() {

		resources = getResources();

		nameView = (TextView) findViewById(R.id.userinfo_name);
		loyaltyView = (TextView) findViewById(R.id.userinfo_discount);
		prepaidView = (TextView) findViewById(R.id.userinfo_balance);

		pointsView = (TextView) findViewById(R.id.userinfo_score);
		
		phoneView = (TextView)findViewById(R.id.userinfo_phone);
		birthdayView = (TextView)findViewById(R.id.userinfo_birthday);
		loyaltyBar = (RatingBar) findViewById(R.id.userinfo_ratingbar);

		for (int i = 0; i < buttonIds.length; i++) {
			findViewById(buttonIds[i]).setOnClickListener(this);
		}
		
		refreshViews();
	}

	public void refreshViews() {
		nameView.setText(customer.getName());
		
		phoneView.setText(customer.getPhoneNumber());
		
		String birthday = customer.getBirthday();
		
		// An eight-character birthday is split 4-2-2 with dashes. Example: 19900512 becomes
		// 1990-05-12.
		if(ToolUtil.isNotNULL(birthday) && birthday.length()==8){
			birthdayView.setText(birthday.substring(0, 4) + "-" + birthday.substring(4, 6)+ "-" + birthday.substring(6, 8));
		}else{
			// Any other value that isNotNULL accepts is shown as stored. Otherwise the edit hint
			// text appears.
			birthdayView.setText( ToolUtil.isNotNULL(birthday)? birthday : getString(R.string.edit_birthday_hint));
		}
		
		prepaidView.setText(String.valueOf(customer.getPrepaidAmount()));
		pointsView.setText(String.valueOf(customer.getPoints()));
		loyaltyView.setText(resources.getString(R.string.prompt_loyalty_score,
				String.valueOf(customer.getLoyaltyScore())));
		// The same loyalty score feeds both the label text and the rating bar, cast to float.
		loyaltyBar.setRating((float) customer.getLoyaltyScore());
	}
	void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("Customer",customer);
		// R.id.result_userinfo is used as the result code, so the caller must compare against it
		// rather than RESULT_OK.
		setResult(R.id.result_userinfo, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request code is R.id.btn_save, matching the startActivityForResult call in onClick.
		// The result code is not checked, so any return carrying a Customer extra replaces the one
		// shown.
		switch(requestCode){
		case R.id.btn_save:{
			if (data != null && data.getSerializableExtra("Customer") != null) {
				customer = (Customer) data.getSerializableExtra("Customer");
				refreshViews();
			}
		}break;
		}
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.btn_userinfo_goback:
			finishWithResult();
			break;
		case R.id.btn_userinfo_edit:
			
			StatisticUtil.onEvent(UserInfoActivity.this,
					enterpriseUser.getEnterpriseId(), "user_info_modify",
					enterpriseUser.getName());
			
			intent.putExtra("Customer", customer);
			intent.setClass(UserInfoActivity.this, UserInfoEditActivity.class);
			// Started for a result, so the edited customer comes back through onActivityResult.
			startActivityForResult(intent, R.id.btn_save);
			break;
		case R.id.btn_userinfo_verify:
			StatisticUtil.onEvent(UserInfoActivity.this,
					enterpriseUser.getEnterpriseId(), "user_info_point",
					enterpriseUser.getName());
			// The "Type" extra makes the history screen open on points.
			intent.putExtra("Type", "btn_reward_history");
			intent.putExtra("Customer", customer);
			intent.setClass(UserInfoActivity.this,TransationHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_userinfo_cost:
			StatisticUtil.onEvent(UserInfoActivity.this,
					enterpriseUser.getEnterpriseId(), "user_info_pay",
					enterpriseUser.getName());
			intent.putExtra("Customer", customer);
			intent.setClass(UserInfoActivity.this,TransationHistoryActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Customer and enterpriseUser must be set before initViews, since refreshViews and the
		// click handlers read them.
		customer  = (Customer) getIntent().getSerializableExtra("Customer");
		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(UserInfoActivity.this);

		setContentView(R.layout.activity_userinfo);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key press finishes with the customer as the result, without calling the
		// default handler. Repeated key events fall through to it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finishWithResult();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticUtil.onPause(this, enterpriseUser.getEnterpriseId());
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtil.onResume(this, enterpriseUser.getEnterpriseId());
	}
}
