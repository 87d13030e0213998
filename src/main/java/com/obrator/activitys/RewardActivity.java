/*
 * Points screen for one customer. Staff build a pending points count with plus and minus buttons
 * or a typed value and confirm it in a dialog. They can also exchange the customer's points once
 * these reach the enterprise's threshold. The Customer intent extra and the stored enterprise user
 * are loaded in initViews and read by the click, pause and resume handlers. onClick opens dialogs
 * whose listeners receive this activity and a button id; submitConsumption and submitReward post
 * the resulting JSON through HttpUtil. The complain button swaps this screen for PrepaidActivity
 * with the same Customer.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.DensityUtil;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToastUtil;
import com.obrator.vo.common.GenericResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardActivity extends Activity implements View.OnClickListener {

	private TextView phoneText;
	private TextView nameText;
	private TextView loyaltyText;
	private Button giveButton;
	Button exchangeButton;
	Button exchangeHintButton;
	TextView pointsDisplay;
	private TextView rewardPointsText;
	/**
	 * Filled from a string resource in initViews and shown before the count in pointsDisplay.
	 */
	String pointsPrefix = "";

	EnterpriseUser enterpriseUser;
	Customer customer;
	TextView pointsValue;

	/**
	 * Points waiting to be awarded. plus_points raises it, minus_points lowers it but never below
	 * 0, and submitConsumption sends it.
	 */
	int pendingPoints = 0;
	/**
	 * Sent as consumed_prepaid_amount by submitConsumption.
	 */
	double consumedAmount = 0d;
	private TextView prepaidText;
	TextView pointsLabel;
	private RatingBar loyaltyRating;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		this.initViews();
	}

	private RelativeLayout popupAnchor;
	private ImageButton menuButton;
	private TextView couponBadge;

	private void initViews() {
		// Customer and enterprise user are read first, because the threshold check and
		// updateCustomerInfo below both use them.
		customer = (Customer) getIntent().getSerializableExtra("Customer");
		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(this);
		// resources must be set before updateCustomerInfo formats labels through it.
		resources = getResources();
		nameText = (TextView) this.findViewById(R.id.customer_name);
		phoneText = (TextView) this.findViewById(R.id.phone_number);
		pointsValue = (TextView) this.findViewById(R.id.points_amount);

		pointsLabel = (TextView) this.findViewById(R.id.home_page_message);
		pointsDisplay = (TextView) this.findViewById(R.id.points_display);
		rewardPointsText = (TextView) this.findViewById(R.id.reward_amount);

		prepaidText = (TextView) this.findViewById(R.id.amount);

		loyaltyText = (TextView) this.findViewById(R.id.loyalty_score);
		loyaltyRating = (RatingBar) this
				.findViewById(R.id.loyalty_rating_bar);
		popupAnchor = (RelativeLayout) this.findViewById(R.id.prepaid_linearlayout);
		menuButton = (ImageButton) this.findViewById(R.id.scan_qrcodecx);

		couponBadge = (TextView) this.findViewById(R.id.coupon_badge);
		menuButton.setOnClickListener(this);
		for (int i = 0; i < buttonIds.length; i++) {
			findViewById(buttonIds[i]).setOnClickListener(this);
		}
		giveButton = (Button) this
				.findViewById(R.id.give_points);
		giveButton.setOnClickListener(this);
		exchangeButton = (Button) this.findViewById(R.id.call_store_bu);
		exchangeHintButton = (Button) this.findViewById(R.id.level);

		// Below the reward threshold, the exchange button is hidden and the hint button shown.
		// This check runs once; updateCustomerInfo does not repeat it.
		if (customer.getPoints() < enterpriseUser.getRewardPoints()) {
			exchangeButton.setVisibility(View.GONE);
			exchangeHintButton.setVisibility(View.VISIBLE);
		}
		// pointsPrefix is read before any plus or minus tap can use it.
		pointsPrefix = this.getString(R.string.points_prefix);
		updateCustomerInfo();
	}

	private LinearLayout popupOptionOne;
	private LinearLayout popupOptionTwo;
	private ImageView popupCouponBadge;

	private View popupView;
	PopupWindow popupWindow;

	private int[] buttonIds = { R.id.minus_points, R.id.plus_points,
			R.id.give_points, R.id.call_store_bu, R.id.points_input,
			R.id.back_button, R.id.plus_user_info,
			R.id.complain};
	Resources resources;
	int couponNum;

	final void submitConsumption(final Dialog dialog) {
		JSONObject json = new JSONObject();
		try {
			json.put("customer_id", this.customer.getCustomerId());
			json.put("consumed_prepaid_amount", this.consumedAmount);
			// Sends the pending points and consumedAmount together to TransactionRequest, the same
			// endpoint PrepaidActivity uses with points fixed at 0.
			json.put("points", this.pendingPoints);
			json.put("enterprise_id", enterpriseUser.getEnterpriseId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpUtil.post(this, true, ApiEndpoints.TransactionRequest.getName(), json,
				GenericResponseVO.class, new RewardEarnCallback(
						RewardActivity.this, dialog));
	}

	/**
	 * exchangedPoints comes from the caller rather than a field, and is passed on to
	 * RewardRedeemCallback as well.
	 */
	final void submitReward(final Dialog dialog, final int exchangedPoints) {
		JSONObject json = new JSONObject();
		try {
			json.put("customer_id", this.customer.getCustomerId());
			json.put("points", exchangedPoints);
			json.put("enterprise_id", enterpriseUser.getEnterpriseId());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpUtil.post(this, true, ApiEndpoints.RewardRequest.getName(), json,
				GenericResponseVO.class, new RewardRedeemCallback(
						RewardActivity.this, dialog, exchangedPoints));
	}

	private void showPopupMenu() {
		// Built once and reused, so the option listeners are attached on the first open only. The
		// coupon badge below is refreshed on every open.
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
			popupOptionOne.setOnClickListener(new RewardPrivilegeListener(this));
			popupOptionTwo.setOnClickListener(new RewardQrcodeListener(this));

			popupWindow = new PopupWindow(popupView,
					DensityUtil.getScreenWidth(this) / 3,
					DensityUtil.getScreenHeight(this) / 6, true);
		}
		if (couponNum > 0) {
			popupCouponBadge.setVisibility(View.VISIBLE);
		} else {
			popupCouponBadge.setVisibility(View.GONE);
		}
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new RewardTouchListener(this));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The non-null background, together with outside touch, lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The offset from the anchor is the screen width minus 25 dp in pixels.
		int x = DensityUtil.getScreenWidth(this)
				- DensityUtil.dip2px(this, 25.0F);
		popupWindow.showAsDropDown(popupAnchor, x, 0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.complain:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_tap_pay",
					enterpriseUser.getName());

			// Without prepay the switch is refused with a toast, and this screen stays open.
			if (!enterpriseUser.isHasPrepay()) {
				ToastUtil.showMessage(this.getApplicationContext(),
						this.getText(R.string.prepaid_disable));
			} else {
				// Finishing with zero transitions replaces this screen with the prepaid one
				// instead of stacking them.
				intent = new Intent();
				intent.putExtra("Customer", customer);
				intent.setClass(RewardActivity.this, PrepaidActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			}
			break;
		case R.id.back_button:
			this.closeActivity();
			break;

		case R.id.points_input:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_point_give_input",
					enterpriseUser.getName());
			// The same listener class serves points_input, give_points and call_store_bu, told
			// apart by the id passed in.
			ExDialogUtil.commonDialogEdit(this,
					this.getText(R.string.points_input_hint),
					new RewardPointsDialogListener(this, R.id.points_input));
			break;

		case R.id.give_points:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_point_give",
					enterpriseUser.getName());

			// Both branches need pendingPoints above 0. With prepay, the message gains the
			// points_give_message prefix and a question mark, and cancel goes to
			// RewardResetListener instead of RewardClearListener.
			if (enterpriseUser.isHasPrepay()) {
				if (pendingPoints > 0) {
					StringBuffer oneDialogHint = new StringBuffer();
					String pointsHintString = this
							.getString(R.string.points_give_message);
					oneDialogHint.append(pointsHintString);
					if (pendingPoints > 0) {
						pointsHintString = resources.getString(
								R.string.points_add_hint, pendingPoints);
						oneDialogHint.append(pointsHintString);
					}
					oneDialogHint.append("?");
					ExDialogUtil.commonDialog(this, oneDialogHint.toString(),
							new RewardPointsDialogListener(this, R.id.give_points),
							new RewardResetListener(this));
				}

			} else {
				if (pendingPoints > 0) {
					String oneDialogHint = resources.getString(
							R.string.points_add_hint, pendingPoints);
					ExDialogUtil.commonDialog(this, oneDialogHint,
							new RewardPointsDialogListener(this,
									R.id.give_points), new RewardClearListener(this));
				}
			}

			break;

		case R.id.call_store_bu:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_point_excharge",
					enterpriseUser.getName());

			// Offered only once the balance reaches the threshold, for example 120 points against
			// a threshold of 100. The edit dialog shows the current balance. Below the threshold
			// the tap does nothing.
			if (customer.getPoints() >= enterpriseUser.getRewardPoints()) {
				String dialogHint = resources.getString(
						R.string.exchange_points_dialog_hint,
						customer.getPoints());
				ExDialogUtil.commonDialogEdit(this, dialogHint,
						new RewardPointsDialogListener(this, R.id.call_store_bu));
			}
			break;

		case R.id.plus_points:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_point_inc",
					enterpriseUser.getName());

			// Example: starting from 0, two taps make pendingPoints 2, and pointsDisplay shows
			// pointsPrefix followed by 2.
			if (pointsDisplay.getVisibility()==View.GONE) {
				pointsDisplay.setVisibility(View.VISIBLE);
			}
			pendingPoints++;
			pointsDisplay.setText(pointsPrefix + pendingPoints);
			break;

		case R.id.minus_points:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_point_dec",
					enterpriseUser.getName());

			// Clamped at 0. When the count reaches 0, the display is hidden rather than updated,
			// so its old text stays underneath.
			if (this.pendingPoints > 0) {
				this.pendingPoints--;
			}
			if (this.pendingPoints > 0)
				pointsDisplay.setText(pointsPrefix + pendingPoints);
			else {
				if (pointsDisplay.getVisibility()==View.VISIBLE) {
					pointsDisplay.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.plus_user_info:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "user_info_enter",
					enterpriseUser.getName());

			intent = new Intent();
			intent.putExtra("Customer", customer);
			intent.setClass(RewardActivity.this, UserInfoActivity.class);
			// The view id doubles as the request code, matched in onActivityResult.
			startActivityForResult(intent, R.id.plus_user_info);

			break;
		case R.id.scan_qrcodecx:
			StatisticUtil.onEvent(RewardActivity.this,
					enterpriseUser.getEnterpriseId(), "top_menu",
					enterpriseUser.getName());
			this.showPopupMenu();

			break;

		default:
			break;
		}
	}

	void closeActivity() {
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back event closes the screen; held-key repeats go to the default
		// handling. ret set to false keeps super.onKeyDown from running for this press.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			this.closeActivity();
			ret = false;
		}
		// Other keys, such as volume, go to the default handling.
		return ret && super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			// The result code is not checked. A returned Customer replaces the current one, but
			// only the name label is refreshed.
			if (data != null
					&& data.getSerializableExtra("Customer") != null) {
				customer = (Customer) data.getSerializableExtra("Customer");
				nameText.setText(customer.getName());
			}
			break;
		// Request code 999 carries couponNum, read as 0 when absent. Here a zero count also hides
		// the badge.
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

	public void updateCustomerInfo() {
		this.phoneText.setText(customer.getPhoneNumber());
		this.nameText.setText(customer.getName());
		this.pointsValue.setText(String.valueOf(customer.getPoints()));
		// Shows the enterprise's exchange threshold, not the customer's own points.
		this.rewardPointsText.setText(this.resources.getString(
				R.string.exchange_hint, enterpriseUser.getRewardPoints()));
		this.prepaidText.setText(resources.getString(
				R.string.prepaid_holder_message,
				String.valueOf(customer.getPrepaidAmount())));
		this.pointsLabel.setText(resources.getString(
				R.string.points_user_info_holder,
				String.valueOf(customer.getPoints())));

		this.loyaltyText.setText(resources.getString(R.string.vip_level, String
				.valueOf(customer.getLoyaltyScore())));
		loyaltyRating.setRating((float)customer.getLoyaltyScore());
		// couponNum is synced from the customer. At zero the badge keeps whatever visibility it
		// already had.
		couponNum = customer.getCouponNum();
		if (couponNum > 0) {
			couponBadge.setVisibility(View.VISIBLE);
			couponBadge.setText(couponNum+"");
		}
	}
}
