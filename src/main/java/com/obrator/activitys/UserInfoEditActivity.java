/*
 * Form for adding a new customer or editing an existing one. A Customer extra means editing.
 * Without it, a new customer is built around the PhoneNumber extra, and simplified registration
 * can hide the extra fields. The form is filled from the customer. On save, the values are copied
 * back into the customer and posted as JSON. A customer with a positive id goes to the update
 * endpoint and any other to the add endpoint, each with its own callback.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;
import com.obrator.view.AutoScrollView;
import com.obrator.vo.common.GenericResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理修改界面
 */
public class UserInfoEditActivity extends Activity implements View.OnClickListener {

	Customer customer;

	private EnterpriseUser enterpriseUser;

	private AutoScrollView scrollView;

	private EditText nameEdit;

	private EditText phoneEdit;

	private EditText emailEdit;

	EditText birthdayEdit;

	private RadioGroup genderGroup;
	
	private RadioGroup customerTypeGroup;

	private TextWatcher birthdayWatcher;

	private View extraInfoView;

	private int[] buttonIds = { R.id.btn_save, R.id.btn_userinfo_goback };

	private void initViews() {

		extraInfoView = findViewById(R.id.userinfo_edit_extrainfo);

		genderGroup = (RadioGroup) findViewById(R.id.userinfo_gender);
		
		customerTypeGroup = (RadioGroup)findViewById(R.id.customertype_group);

		nameEdit = (EditText) findViewById(R.id.user_edit_name);

		phoneEdit = (EditText) findViewById(R.id.user_edit_phone);

		emailEdit = (EditText) findViewById(R.id.user_edit_email);

		birthdayEdit = (EditText) findViewById(R.id.user_edit_birthday);

		scrollView = (AutoScrollView) findViewById(R.id.userinfo_edit_scroll);

		customer = (Customer) getIntent().getSerializableExtra("Customer");

		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(this);

		// Adding mode: the new customer holds only the passed phone number, and the title switches
		// to the add text.
		if (customer == null) {
			customer = new Customer();
			customer.setPhoneNumber(getIntent().getStringExtra("PhoneNumber"));
			((TextView) (findViewById(R.id.userinfo_edit_title)))
					.setText(getText(R.string.userinfo_add_title));
			// Hidden only when adding; the edit branch never hides the extra-info section.
			if (enterpriseUser.isSimplifiedReg()) {
				extraInfoView.setVisibility(View.GONE);
			}
		} else {
			((TextView) (findViewById(R.id.userinfo_edit_title)))
					.setText(getText(R.string.userinfo_edit_title));
		}

		// The phone field shows the number but cannot take focus for typing, so saveCustomer sends
		// back the loaded number.
		phoneEdit.setFocusable(false);

		for (int i = 0; i < buttonIds.length; i++) {
			findViewById(buttonIds[i]).setOnClickListener(this);
		}

		// Gender is matched by comparing the stored text with the female button's label. Any other
		// value leaves the layout's default checked.
		if (customer.getGender() != null && customer.getGender().equals(getText(R.string.btn_gender_female))) {
			genderGroup.check(R.id.btn_gender_female);
		}
		
		// A missing type defaults to 3, which the switch maps to the common button, the same as
		// any unknown value.
		if(customer.getCustomerType()==null){
			customer.setCustomerType(3);
		}
		switch(customer.getCustomerType()){
		case 1:
			customerTypeGroup.check(R.id.btn_customertype_gold);
			break;
		case 2:
			customerTypeGroup.check(R.id.btn_customertype_vip);
			break;
		default:
			customerTypeGroup.check(R.id.btn_customertype_common);
			break;
		}
		

		nameEdit.setText(customer.getName());
		
		if(customer.getName()!=null){
			nameEdit.setSelection(customer.getName().length());
		}
		phoneEdit.setText(customer.getPhoneNumber());
		emailEdit.setText(customer.getEmail());
		if (customer.getBirthday() != null) {
			StringBuilder sbuilder = new StringBuilder(customer.getBirthday());
			// The second dash goes at index 7 because the first dash has already shifted the text.
			// Example: 19900512 becomes 1990-05-12.
			if (sbuilder.length() == 8) {
				sbuilder.insert(4, "-");
				sbuilder.insert(7, "-");
			}
			birthdayEdit.setText(sbuilder.toString());
		}

		birthdayEdit.setOnClickListener(this);
		birthdayEdit.setOnFocusChangeListener(new UserInfoEditFocusListener(
				UserInfoEditActivity.this));
		birthdayWatcher = new BirthdayTextWatcher(this);

		birthdayEdit.addTextChangedListener(birthdayWatcher);

		emailEdit.setOnClickListener(this);
		emailEdit.setOnFocusChangeListener(new UserInfoEditFocusDelayListener(
				UserInfoEditActivity.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.user_edit_birthday:
			scrollTo(300);
			break;
		case R.id.user_edit_email:
			scrollTo(500);
			break;
		case R.id.btn_save:

			HttpUtil.disableView(v);
			saveCustomer();

			break;
		case R.id.btn_userinfo_goback:
			finish();
			break;
		}
	}

	/**
	 * The scroll offset is absolute: birthday clicks use 300 and email clicks use 500.
	 */
	void scrollTo(final int y) {
		scrollView.scrollTo(0, y);
	}

	private void saveCustomer() {
        
		customer.setPhoneNumber(phoneEdit.getText().toString());
		customer.setName(nameEdit.getText().toString());

		// A new customer under simplified registration skips the birthday check. Everyone else
		// needs isBirethdayNO to accept the birthday text, dashes included, or nothing is sent. A
		// null or non-positive customerId counts as new.
		if (((customer.getCustomerId() == null || customer.getCustomerId() <= 0)
				&& enterpriseUser.isSimplifiedReg())
				|| ToolUtil.isBirethdayNO(birthdayEdit.getText().toString())) {

			// Dashes are stripped so the birthday is stored in its loaded form, 1990-05-12 back to
			// 19900512.
			customer.setBirthday(birthdayEdit.getText().toString()
					.replace("-", ""));
			customer.setGender(((RadioButton) findViewById(genderGroup
					.getCheckedRadioButtonId())).getText().toString());
			customer.setEmail(emailEdit.getText().toString());
            
			
			// Maps the checked button's label back to a code: gold 1, vip 2, common 3. A label
			// matching none keeps the earlier type.
			String customerType = ((RadioButton) findViewById(customerTypeGroup.getCheckedRadioButtonId())).getText().toString();
			
			if(customerType.equals(getString(R.string.btn_customertype_gold))){
				customer.setCustomerType(1);
			}else if(customerType.equals(getString(R.string.btn_customertype_vip))){
				customer.setCustomerType(2);
			}else if(customerType.equals(getString(R.string.btn_customertype_common))){
				customer.setCustomerType(3);
			}
			
			
			// Under simplified registration, a name that isNotNULL rejects is replaced with the
			// guest name.
			if (enterpriseUser.isSimplifiedReg()) {
				if (!ToolUtil.isNotNULL(customer.getName())) {
					customer.setName(getString(R.string.name_guest));
				}
			}

			// A JSONException here only prints its trace, and the request still goes out with the
			// fields already added.
			JSONObject reqParams = new JSONObject();

			try {
				reqParams.put("enterprise_id", enterpriseUser.getEnterpriseId());
				reqParams.put("phone_number", customer.getPhoneNumber());
				reqParams.put("name", customer.getName());
				reqParams.put("birthday", customer.getBirthday());
				reqParams.put("gender", customer.getGender());
				reqParams.put("email", customer.getEmail());
				reqParams.put("customer_type", customer.getCustomerType());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// customer_id is added only in the edit branch, so the add request carries no id.
			if (customer.getCustomerId() != null && customer.getCustomerId() > 0) { // 编辑

				try {
					reqParams.put("customer_id", customer.getCustomerId());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				updateCustomer(reqParams);
			} else {
				addCustomer(reqParams);
			}

		} else {
			// A rejected birthday stops the save and shows the birthday error instead.
			ToastUtil.showMessage(this, getText(R.string.birthday_error));
		}
	}

	/**
	 * Replies to the add request go to UserInfoPhoneSaveCallback, while updateCustomer uses
	 * UserInfoSaveCallback.
	 */
	private void addCustomer(JSONObject reqParams) {
		HttpUtil.post(this, true, ApiEndpoints.CustomerAddRequest.getName(),
				reqParams, GenericResponseVO.class,
				new UserInfoPhoneSaveCallback(this));
	}

	private void updateCustomer(JSONObject reqParams) {
		HttpUtil.post(this, true, ApiEndpoints.CustomerUpdateRequest.getName(),
				reqParams, GenericResponseVO.class,
				new UserInfoSaveCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_userinfo_edit);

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
