/*
 * Shows one customer's prepaid balance and lets staff deduct a spend from it or top it up, each
 * after a confirmation dialog. The Customer arrives as the "Customer" intent extra, and the
 * enterprise user comes from EnterpriseUserStore. Both are set in onCreate before any click, pause
 * or resume handler reads them. onClick checks the amount field and opens a dialog whose listeners
 * receive this activity; submitConsumption and submitDeposit then post JSON through HttpUtil.
 * consumedAmount carries the checked spend from the click to the submit. couponNum is shared by
 * the header badge, the popup badge and onActivityResult.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.Customer;
import com.obrator.entity.DepositRule;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.DensityUtil;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;
import com.obrator.view.AutoScrollView;
import com.obrator.vo.common.GenericResponseVO;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepaidActivity extends Activity implements View.OnClickListener {

	/**
	 * Loaded once in onCreate. Its enterprise id and name tag every statistics event, and
	 * isHasPrepay and getDepositRules decide whether the two amount actions go ahead.
	 */
	EnterpriseUser enterpriseUser;
	private TextView phoneText;
	private TextView nameText;
	private TextView loyaltyText;
	/**
	 * Set by the give_points branch of onClick just before the confirmation dialog opens, and read
	 * later by submitConsumption.
	 */
	double consumedAmount = 0d;
	EditText amountInput;
	Customer customer;
	private TextView pointsLabel;
	TextView prepaidLabel;
	TextView prepaidValue;
	AutoScrollView autoScrollView;
	PopupWindow popupWindow;
	private RelativeLayout popupAnchor;
	private ImageButton menuButton;
	private TextView couponBadge;
	/**
	 * Coupon count copied from the customer. It controls both the header badge and the popup menu
	 * badge.
	 */
	int couponNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepaid);
		customer = (Customer) getIntent().getSerializableExtra("Customer");
		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(this);
		initViews();
	}

	private void initViews() {
		// Must be assigned before updateCustomerInfo runs at the end of this method, because that
		// method formats every label through it.
		resources = getResources();
		nameText = (TextView) this.findViewById(R.id.customer_name);
		phoneText = (TextView) this.findViewById(R.id.phone_number);
		prepaidValue = (TextView) this.findViewById(R.id.prepaid_amount);
		pointsLabel = (TextView) this.findViewById(R.id.home_page_message);

		prepaidLabel = (TextView) this.findViewById(R.id.amount);

		loyaltyText = (TextView) this.findViewById(R.id.loyalty_score);
		loyaltyRating = (RatingBar) this.findViewById(R.id.loyalty_rating_bar);
		amountInput = (EditText) this.findViewById(R.id.amount_editText);
		autoScrollView = (AutoScrollView) this
				.findViewById(R.id.activity_home_page);
		popupAnchor = (RelativeLayout) this
				.findViewById(R.id.prepaid_linearlayout);
		menuButton = (ImageButton) this.findViewById(R.id.menu_button);
		couponBadge = (TextView) this.findViewById(R.id.coupon_badge);
		menuButton.setOnClickListener(this);
		// buttonIds is filled by its field initializer, so it is ready by the time onCreate
		// reaches this loop. Each listed id must exist in the layout, or findViewById returns null
		// and the call on it fails.
		for (int i = 0; i < buttonIds.length; i++) {
			findViewById(buttonIds[i]).setOnClickListener(this);
		}
		updateCustomerInfo();

		// register a focus change listener

		amountInput.setOnClickListener(this);
		// Focus and click both trigger the scroll, so the field comes into view whether it is
		// tapped or reached by moving focus.
		amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					scrollToAmountInput();
				}
			}
		});
	}

	final void scrollToAmountInput() {
		// The scroll runs 200 ms later instead of at once. The Handler binds to the calling
		// thread's looper, which is the UI thread for both callers here (the focus listener and
		// onClick).
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				autoScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 200);
	}

	void closeActivity() {
		this.finish();
	}

	private LinearLayout popupOptionOne;
	private LinearLayout popupOptionTwo;

	private View popupView;

	/**
	 * Views that share this activity's onClick. menu_button and amount_editText are wired
	 * separately in initViews.
	 */
	private int[] buttonIds = { R.id.give_points, R.id.minus_prepaid_filter,
			R.id.back_button, R.id.plus_user_info, R.id.user_info_62 };
	private RatingBar loyaltyRating;
	Resources resources;
	private ImageView popupCouponBadge;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.plus_user_info:
			StatisticUtil.onEvent(PrepaidActivity.this,
					enterpriseUser.getEnterpriseId(), "user_info_enter",
					enterpriseUser.getName());
			intent = new Intent();
			intent.putExtra("Customer", customer);
			intent.setClass(PrepaidActivity.this, UserInfoActivity.class);
			// The view id doubles as the request code, which onActivityResult matches to take back
			// an edited Customer.
			startActivityForResult(intent, R.id.plus_user_info);

			break;
		case R.id.back_button:
			closeActivity();

			break;

		case R.id.menu_button:
			StatisticUtil.onEvent(PrepaidActivity.this,
					enterpriseUser.getEnterpriseId(), "top_menu",
					enterpriseUser.getName());
			showPopupMenu();
			break;

		// switch to the points screen for this customer

		case R.id.user_info_62:
			StatisticUtil.onEvent(PrepaidActivity.this,
					enterpriseUser.getEnterpriseId(), "user_tap_point",
					enterpriseUser.getName());

			// The points screen gets the same Customer. finish with zero transitions swaps the
			// screens instead of stacking them.
			intent = new Intent();
			intent.putExtra("Customer", customer);
			intent.setClass(PrepaidActivity.this, RewardActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			break;

		case R.id.give_points:
			StatisticUtil.onEvent(PrepaidActivity.this,
					enterpriseUser.getEnterpriseId(), "user_pay_consume",
					enterpriseUser.getName());

			// Deduction needs prepay enabled and text that passes ToolUtil.isNotNULL. Otherwise
			// the tap only records the statistics event.
			if (enterpriseUser.isHasPrepay()
					&& ToolUtil.isNotNULL(amountInput.getText().toString())) {
				// Text that is not a number, such as a lone ".", is refused like any other
				// failed check.
				try {
					this.consumedAmount = Double.valueOf(amountInput.getText()
							.toString());
				} catch (NumberFormatException e) {
					break;
				}
				// Example: with a balance of 100, an input of 30.5 opens the dialog. An input of
				// 120, 0 or -5 opens nothing and shows no message.
				if (this.consumedAmount > 0
						&& this.customer.getPrepaidAmount() >= this.consumedAmount) {
					String amountStr = this.getString(R.string.points_give_message);

					// The dialog text is points_give_message, then the consumed string formatted
					// with the amount, then a question mark.
					StringBuffer oneDialogHint = new StringBuffer();
					oneDialogHint.append(amountStr);
					amountStr = resources.getString(R.string.consumed,
							this.consumedAmount);
					oneDialogHint.append(amountStr);
					oneDialogHint.append("?");
					// consumedAmount is already stored when the dialog appears, so
					// submitConsumption, if reached from it, sends this checked amount.
					ExDialogUtil.commonDialog(PrepaidActivity.this,
							oneDialogHint.toString(),
							new PrepaidDialogAction(this, R.id.give_points),
							new PrepaidResetListener(this));

				}
			}

			break;
		case R.id.minus_prepaid_filter:
			StatisticUtil.onEvent(PrepaidActivity.this,
					enterpriseUser.getEnterpriseId(), "user_pay_pay",
					enterpriseUser.getName());

			// amountInput is assigned in initViews, so this null check only matters if the layout
			// lacks amount_editText.
			if (amountInput != null
					&& ToolUtil.isNotNULL(amountInput.getText().toString())) {
				// Top-ups must be whole numbers: an input like "50.5" or a lone "." is refused with
				// nothing shown, as a non-positive amount is.
				int depositAmount;
				try {
					depositAmount = Integer.valueOf(amountInput.getText()
							.toString());
				} catch (NumberFormatException e) {
					break;
				}
				// Parses the same text again as a double only to require a positive value. For
				// example, "0" and "-5" pass Integer.valueOf but stop here.
				if (Double.valueOf(amountInput.getText().toString()) > 0) {

					List<DepositRule> depositRules = enterpriseUser
							.getDepositRules();
					if (depositRules != null && depositRules.size() > 0) {
						Double additionalAmount = null;
						// Takes the first rule whose deposit amount equals the input exactly.
						// Later rules with the same amount are never reached.
						for (DepositRule depositRule : depositRules) {
							if (depositRule.getDepositAmount() == depositAmount) {
								additionalAmount = depositRule
										.getAdditionalAmount();
								break;
							}
						}
						if (additionalAmount != null) {
							// The bonus is truncated toward zero for both the message and the
							// listener, so a rule bonus of 20.9 is offered as 20.
							int additionalAmountInt = (int) additionalAmount
									.doubleValue();
							ExDialogUtil.commonDialog(
									PrepaidActivity.this,
									resources.getString(R.string.prepaid_add_hint2,
											depositAmount, additionalAmountInt),
									new PrepaidDialogConfirmListener(this,
											depositAmount,
											additionalAmountInt),
									new ClearAmountListener(this));

						} else {
							// Lists every allowed deposit amount in rule order, separated by
							// commas and ending in a period. For example, rules of 100 and 200
							// give "100, 200.".
							StringBuffer buffer = new StringBuffer("");
							for (int i = 0; i < depositRules.size(); i++) {
								buffer.append(depositRules.get(i)
										.getDepositAmount());
								if (i == depositRules.size() - 1) {
									buffer.append(".");
								} else {
									buffer.append(", ");
								}

							}
							String message = resources.getString(
									R.string.prepaid_rule_not_match_hint,
									buffer.toString());
							ToastUtil.showMessageLong(this, message);
						}

					} else {
						// With no rules configured, any positive whole amount is accepted, and the
						// listener gets no bonus.
						ExDialogUtil.commonDialog(PrepaidActivity.this,
								resources.getString(R.string.prepaid_add_hint,
										depositAmount),
								new PrepaidAmountDialogListener(this,
										depositAmount),
								new ResetAmountListener(this));
					}

				}
			}
			break;

		case R.id.amount_editText:
			scrollToAmountInput();
		
			break;
		default:
			break;
		}
	}

	private void showPopupMenu() {

		// The popup and its views are built once and then reused, so the two option listeners are
		// attached only on the first open.
		if (popupWindow == null) {

			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = mLayoutInflater.inflate(R.layout.home_page_pop_menu,
					null);
			popupOptionOne = (LinearLayout) popupView
					.findViewById(R.id.pop_menu_option_one);
			popupOptionTwo = (LinearLayout) popupView
					.findViewById(R.id.pop_menu_option_two);
			popupCouponBadge = (ImageView) popupView
					.findViewById(R.id.coupon_badge);
			popupOptionOne.setOnClickListener(new PrivilegeMenuListener(this));
			popupOptionTwo.setOnClickListener(new QrCodeMenuListener(this));

			// Sized to a third of the screen width and a sixth of its height. The final true makes
			// it focusable from creation.
			popupWindow = new PopupWindow(popupView,
					DensityUtil.getScreenWidth(this) / 3,
					DensityUtil.getScreenHeight(this) / 6, true);
		}
		// Badge visibility is refreshed on every open, because couponNum can change in
		// onActivityResult after the popup is built.
		if (couponNum > 0) {
			popupCouponBadge.setVisibility(View.VISIBLE);
		} else {
			popupCouponBadge.setVisibility(View.GONE);
		}
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PrepaidTouchListener(this));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A non-null background is set together with outside touch so that a tap outside the
		// window can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The horizontal offset from the anchor is the screen width minus 25 dp, converted to
		// pixels by DensityUtil.
		int x = DensityUtil.getScreenWidth(this)
				- DensityUtil.dip2px(this, 25.0F);
		popupWindow.showAsDropDown(popupAnchor, x, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back event closes the screen; repeats from a held key fall through to the
		// default handling. Setting ret to false keeps super.onKeyDown from running for this
		// press.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			this.closeActivity();
			ret = false;
		}
		// Other keys, such as volume, go to the default handling.
		return ret && super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticUtil.onPause(this, enterpriseUser.getEnterpriseId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case R.id.plus_user_info:
			// The result code is not checked. Any returned Customer replaces the current one, but
			// only the name label is refreshed.
			if (data != null
					&& data.getSerializableExtra("Customer") != null) {

				this.customer = (Customer) data.getSerializableExtra("Customer");
				nameText.setText(this.customer.getName());
			}
			break;
		
		// Request code 999 carries a couponNum extra, read as 0 when absent. Unlike
		// updateCustomerInfo, this branch also hides the badge at zero.
		case 999:
			if (data != null) {
				couponNum = data.getIntExtra("couponNum", 0);
				customer.setCouponNum(couponNum);
				if (couponNum > 0) {
					couponBadge.setVisibility(View.VISIBLE);
					couponBadge.setText(couponNum + "");
				} else {
					couponBadge.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtil.onResume(this, enterpriseUser.getEnterpriseId());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	final void submitDeposit(final Dialog dialog, final double depositAmount,
			final double additionalAmount) {
		JSONObject json = new JSONObject();
		try {
			// A JSONException is only printed. The post still goes out with whatever fields were
			// added before it.
			json.put("customer_id", this.customer.getCustomerId());
			json.put("deposit_amount", depositAmount);
			json.put("additional_amount", additionalAmount);
			json.put("enterprise_id", enterpriseUser.getEnterpriseId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpUtil.post(this, true, ApiEndpoints.DepositPrepaidRequest.getName(), json,
				GenericResponseVO.class, new PrepaidTopUpCallback(
						PrepaidActivity.this, dialog, depositAmount,
						additionalAmount));
	}

	final void submitConsumption(final Dialog dialog) {
		JSONObject json = new JSONObject();
		try {
			json.put("customer_id", this.customer.getCustomerId());
			// Sends the consumedAmount stored by onClick, with points fixed at 0.
			json.put("consumed_prepaid_amount", this.consumedAmount);
			json.put("points", 0);
			json.put("enterprise_id", enterpriseUser.getEnterpriseId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpUtil.post(this, true, ApiEndpoints.TransactionRequest.getName(), json,
				GenericResponseVO.class, new PrepaidDeductCallback(
						PrepaidActivity.this, dialog));
	}

	public void updateCustomerInfo() {
		this.phoneText.setText(customer.getPhoneNumber());
		this.nameText.setText(customer.getName());
		this.prepaidValue.setText(String.valueOf(customer.getPrepaidAmount()));
		this.prepaidLabel.setText(resources.getString(
				R.string.prepaid_holder_message,
				String.valueOf(customer.getPrepaidAmount())));
		this.pointsLabel.setText(resources.getString(
				R.string.points_user_info_holder,
				String.valueOf(customer.getPoints())));
		loyaltyText
				.setText(resources.getString(R.string.vip_level,
						String.valueOf(customer.getLoyaltyScore())));
		loyaltyRating.setRating((float)customer.getLoyaltyScore());
		// couponNum is synced from the customer here. At zero the badge keeps whatever visibility
		// it already had.
		couponNum = customer.getCouponNum();
		if (couponNum > 0) {
			couponBadge.setVisibility(View.VISIBLE);
			couponBadge.setText(couponNum+"");
		}
	}
}
