/*
 * Shows a customer's coupons for the logged-in enterprise and hands a coupon count back to the
 * screen that started it. onCreate binds the views, then reads the intent extras and the stored
 * enterprise user, then wires the listeners, and that last step also sends the first coupon-list
 * request; the refresh button repeats it. A tapped list item goes to CouponItemClickListener, and
 * showTip asks for confirmation before UseCouponCallback acts on the chosen coupon number. Leaving
 * by the back button or the back key sets the result first.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.adapter.CouponAdapter;
import com.obrator.entity.Coupon;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToolUtil;
import com.obrator.vo.CouponResponseVO;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends Activity implements View.OnClickListener {
	
	ListView listView;

	Context context;
	
	List<Coupon> coupons = new ArrayList<Coupon>();
	
	RelativeLayout container;
	
	CouponAdapter adapter;
	
	/**
	 * Starts from the "couponNumStart" extra, or 0 when that extra is absent, and returnResult
	 * sends it back under "couponNum".
	 */
	int couponNum=0;
	
	private Customer customer;
	
	private Button backButton;
    
	private Button refreshButton;
	
	EnterpriseUser enterpriseUser;
	
	private void initListeners(){
		
		backButton.setOnClickListener(this);
		
		refreshButton.setOnClickListener(this);
		
		// Runs after initData, so the adapter, customer and enterprise user that loadCoupons reads
		// are already set.
		this.loadCoupons();
		
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	
	/**
	 * Does nothing when the coupon number is empty; otherwise asks for confirmation before the
	 * coupon is used.
	 */
	final void showTip(String couponNo){
		if(ToolUtil.isNotNULL(couponNo)){
			ExDialogUtil.commonDialog(context, context.getString(R.string.button_text_3), new UseCouponCallback(this, couponNo));
		}
	}
	
	private void initData(){
		
		couponNum=getIntent().getIntExtra("couponNumStart", 0);
		
		customer=(Customer)getIntent().getSerializableExtra("Customer");
		
		enterpriseUser=EnterpriseUserStore.loadEnterpriseUser(this);
		
		adapter = new CouponAdapter(context);

		listView.setAdapter(adapter);
	}
	
	private void initViews(){
		
		listView=(ListView)findViewById(R.id.coupon_list_view);
		
		backButton=(Button)findViewById(R.id.function_layout_button_2);
		
		refreshButton=(Button)findViewById(R.id.cou_refresh_btn);
		
		container=(RelativeLayout)findViewById(R.id.container);
		
	}
	
	/**
	 * Only sets the result, and callers finish the activity afterwards; the result has to be set
	 * before finishing for the caller to receive it.
	 */
	private void returnResult(){
		
		Intent data=new Intent();
		
		data.putExtra("couponNum", couponNum);
	
		setResult(RESULT_OK, data);
	}
	
	final void loadCoupons(){
		
		// The list is emptied before each request, so the first load and every refresh start from
		// an empty list instead of adding to the old one.
		adapter.clearList();
		
		RequestParams params = new RequestParams();
		params.put("enterprise_id",enterpriseUser.getEnterpriseId());
		params.put("customer_id",customer.getCustomerId());
		// The request filters by both enterprise id and customer id, and CouponListCallback
		// receives the reply parsed as CouponResponseVO.
		HttpUtil.get(this,true, ApiEndpoints.CouponListRequest.getName(), params, CouponResponseVO.class, new CouponListCallback(this), getText(R.string.application_loading));
	}
	
	@Override
	public void onBackPressed() {
		returnResult();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){

			case R.id.function_layout_button_2:{
				returnResult();
				this.finish();
				break;
			}
			
			case R.id.cou_refresh_btn:{
				this.loadCoupons();
				break;
			}
			
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		context=this;
		// Order matters: initData attaches the adapter to the list view found by initViews, and
		// initListeners loads coupons using the customer and user read by initData.
		initViews();
		initData();
		initListeners();
	}
	
	public void onPause(){
		super.onPause();
		StatisticUtil.onPause(this,enterpriseUser.getEnterpriseId());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtil.onResume(this,enterpriseUser.getEnterpriseId());
	}
	
}
