/*
 * Shows a QR code image for one customer of the logged-in enterprise, fetched from the server with
 * the enterprise and customer ids. Loading runs once from onCreate and again on every tap of the
 * image. reload starts a spin on the image while requestQrCode hands the request to HttpUtil.getWx
 * with QrCodeLoadCallback and a loading hint.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.vo.WxQrCodeResponseVO;

public class QuickmarkllActivity extends Activity implements View.OnClickListener {

	private EnterpriseUser enterpriseUser;
	private Customer customer;
	ImageView qrCodeView;
	private Button backButton;
	private RotateAnimation rotateAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickmardll);
		initialize();
	}

	/**
	 * The enterprise user and customer must be read before reload, which sends both ids.
	 */
	private void initialize() {
		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(this);
		customer = (Customer) getIntent().getSerializableExtra("Customer");
		qrCodeView = (ImageView) findViewById(R.id.qr_code);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		qrCodeView.setOnClickListener(this);
		this.reload();

	}

	private void reload() {
		startRotation();
		requestQrCode();
	}

	private void startRotation() {
		// Each reload creates a fresh animation. 1500 ms per turn with 10 repeats gives up to 11
		// turns, 16.5 seconds in all.
		rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		//设置动画执行的时间
		rotateAnimation.setDuration(1500);

		//设置是否匀速旋转，具体参数可以查阅文档，这里为线性匀速旋转
		rotateAnimation.setInterpolator(new LinearInterpolator());

		//设置旋转重复的次数
		rotateAnimation.setRepeatCount(10);

		//设置动画结束后保留结束状态
		rotateAnimation.setFillAfter(true);

		//设置动画开始时间
		rotateAnimation.setStartOffset(0);

		//为控件设置动画效果
		qrCodeView.setAnimation(rotateAnimation);

		rotateAnimation.setFillAfter(true);
	}

	private void requestQrCode() {
		RequestParams params = new RequestParams();
		// Sent as request parameters named enterpriseId and customerId.
		params.put("enterpriseId", enterpriseUser.getEnterpriseId());
		params.put("customerId", customer.getCustomerId());
		HttpUtil.getWx(this, true, ApiEndpoints.WxQrCodeRequest.getName(), params,
				WxQrCodeResponseVO.class, new QrCodeLoadCallback(this),
				this.getText(R.string.qrcodeload_hint));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.qr_code:
			this.reload();
			break;
		default:
			break;
		}
	}

	/**
	 * Pause and resume are reported with the enterprise id, so initialize must have loaded the
	 * enterprise user first.
	 */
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
