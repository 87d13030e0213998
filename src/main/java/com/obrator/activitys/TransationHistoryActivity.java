/*
 * Shows a customer's history in one list, switching between transaction records and points
 * records. The customer comes from the launching intent and the enterprise user from local
 * storage. Together they supply enterprise_id and phone_number for every GET request. Each press
 * of a tab button swaps the two buttons' highlight styles and sends a fresh request, whose
 * callback gets this activity. The intent's Type extra picks which list loads first.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.obrator.R;
import com.obrator.adapter.CustomerRewardHistoryAdapter;
import com.obrator.adapter.TransationHistoryAdapter;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.Customer;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.vo.CustomerRewardHistoryVO;
import com.obrator.vo.TransactionResponseVO;

public class TransationHistoryActivity extends Activity implements
		View.OnClickListener {

	private Customer customer;

	

	private EnterpriseUser enterpriseUser;
  
	/**
	 * 交易流水
	 */
	ListView listView;
	
	View emptyView;
	
	TransationHistoryAdapter transactionAdapter;

	
	
	/**
	 * 积分流水
	 */
	CustomerRewardHistoryAdapter rewardAdapter;

	private Button transactionButton;
	
	private Button rewardButton;
	
	/**
	 * Must run after setContentView, since it looks up the layout's views. The Customer extra must
	 * be present, because both loaders read its phone number.
	 */
	private void initViews() { 
		customer = (Customer)getIntent().getSerializableExtra("Customer");
		enterpriseUser = EnterpriseUserStore.loadEnterpriseUser(this);
		 
		listView = (ListView)findViewById(R.id.list_transaction);
		emptyView = findViewById(R.id.transaction_empty);
		
		transactionButton = (Button)findViewById(R.id.btn_transaction_history);
		rewardButton = (Button)findViewById(R.id.btn_reward_history);
		
		transactionButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		findViewById(R.id.btn_transactionhistory_goback).setOnClickListener(this);
		
		// Only presence matters: any non-null Type, whatever its value, opens the points history.
		String type = getIntent().getStringExtra("Type");
		if ( type != null) {
			loadRewardHistory();
		} else {
			loadTransactions();
		}
		
	}

	/**
	 * Highlights the transaction tab, dims the points tab, then requests the list. Nothing is
	 * cached, so each press queries again.
	 */
	private void loadTransactions() {
		transactionButton.setTextAppearance(this, R.style.LabelTextBold);
	    transactionButton.setBackgroundResource(R.drawable.btn_black);
		
		rewardButton.setTextAppearance(this, R.style.DefaultText);
		rewardButton.setBackgroundResource(R.color.selector_default);
		
		
		RequestParams params = new RequestParams();
		
		params.put("enterprise_id", enterpriseUser.getEnterpriseId());
		params.put("phone_number", customer.getPhoneNumber());
		 
		// HttpUtil gets the expected reply class and a callback bound to this activity. The same
		// prompt text serves both history requests.
		HttpUtil.get(TransationHistoryActivity.this, true,
				ApiEndpoints.TransationHistoryRequest.getName(), params,
				TransactionResponseVO.class, new TransactionHistoryCallback(this),getText(R.string.dialog_prompt_transaction));
	}
	

	/**
	 * Mirrors loadTransactions, but highlights the points tab and asks the reward-history
	 * endpoint, expecting CustomerRewardHistoryVO.
	 */
	private void loadRewardHistory() {
		
		rewardButton.setTextAppearance(this, R.style.LabelTextBold);
		rewardButton.setBackgroundResource(R.drawable.btn_black);
		
		transactionButton.setTextAppearance(this, R.style.DefaultText);
		transactionButton.setBackgroundResource(R.color.selector_default);
		
		RequestParams params = new RequestParams();
		params.put("enterprise_id", enterpriseUser.getEnterpriseId());
		params.put("phone_number", customer.getPhoneNumber());
        
		HttpUtil.get(TransationHistoryActivity.this, true,
				ApiEndpoints.CustomerRewardHistoryRequest.getName(), params,
				CustomerRewardHistoryVO.class, new CustomerRewardHistoryCallback(this),getText(R.string.dialog_prompt_transaction));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_transaction_history:
			loadTransactions();
			break;
		
		case R.id.btn_reward_history:
			loadRewardHistory();
			break;
		// Closes the screen without setting a result.
		case R.id.btn_transactionhistory_goback:
			finish();
			break;	
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactionhistory);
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

	/**
	 * Pause and resume report to StatisticUtil under the enterprise id, which initViews loads
	 * during onCreate.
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
