/*
 * Shows one of two histories for the logged-in enterprise, chosen by the "Id" extra: reward-point
 * history or prepaid top-up history. onCreate stores itself in activity, then initViews loads the
 * enterprise user, binds the views and passes the mode to setupMode. setupMode sets the four
 * column labels and sends the matching request, whose reply goes to the reward or prepaid
 * callback. The back button finishes the screen.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.adapter.PrepaidHistoryAdapter;
import com.obrator.adapter.RewardHistoryAdapter;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.DateUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.vo.PrepaidHistoryResponseVO;
import com.obrator.vo.RewardHistoryResponseVO;

public class HisotyActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Set to this in onCreate before initViews, which finds every view through it.
	 */
	Activity activity;
	
	TextView titleText,countText,valueText;
	
	ListView listView;
	
	View emptyView;
	
	RewardHistoryAdapter rewardAdapter;
	
	PrepaidHistoryAdapter prepaidAdapter;
	
	private TextView label1,label2,label3,label4;
	
	private EnterpriseUser enterpriseUser;
	
	private void initViews(){
		
		enterpriseUser=EnterpriseUserStore.loadEnterpriseUser(activity);

		titleText=(TextView)activity.findViewById(R.id.history_title_text);
		valueText=(TextView)activity.findViewById(R.id.history_value_text);
		countText=(TextView)activity.findViewById(R.id.history_count_text);
		listView=(ListView)activity.findViewById(R.id.history_list_view);
		emptyView=activity.findViewById(R.id.history_list_empty_view);
		label1=(TextView)activity.findViewById(R.id.history_label_text_1);
		label2=(TextView)activity.findViewById(R.id.history_label_text_2);
		label3=(TextView)activity.findViewById(R.id.history_label_text_3);
		label4=(TextView)activity.findViewById(R.id.history_label_text_4);
		
		activity.findViewById(R.id.function_layout_button_2).setOnClickListener(this);
		
		// A missing "Id" extra falls back to the reward-point history.
		int mode=getIntent().getIntExtra("Id", R.id.menu_point);
		setupMode(mode);
	}

	
	private void setupMode(int mode){
		switch(mode){
			//积分历史
			case R.id.menu_point:{
				label1.setText(activity.getText(R.string.label_send_time));
				label2.setText(activity.getText(R.string.label_last_used));
				label3.setText(activity.getText(R.string.label_count));
				label4.setText(activity.getText(R.string.label_total_point));
				loadRewardHistory();
				break;
			}
			
			//预充值历史
			case R.id.menu_top_up:{
				label1.setText(activity.getText(R.string.label_top_up_time));
				label2.setText(activity.getText(R.string.label_top_up_identification));
				label3.setText(activity.getText(R.string.label_top_up_amount));
				label4.setText(activity.getText(R.string.label_remaining_amount));
				loadPrepaidHistory();
				break;
			}
			
			// Any other id leaves the layout's own labels in place and sends no request.
			default:break;
		}
	}
	private void loadRewardHistory(){
		
		// Both history requests send the current date from DateUtil.getNowDateStr; only the
		// parameter name differs, reward_date here and created_date for top-ups.
		RequestParams params = new RequestParams();
		params.put("enterprise_id",enterpriseUser.getEnterpriseId());
		params.put("reward_date",DateUtil.getNowDateStr());
		HttpUtil.get(activity,true, ApiEndpoints.RewardHistoryRequest.getName(), params, RewardHistoryResponseVO.class, new RewardHistoryCallback(this), activity.getText(R.string.application_loading));

	}
	
	private void loadPrepaidHistory(){
		RequestParams params = new RequestParams();
		params.put("enterprise_id",enterpriseUser.getEnterpriseId());
		params.put("created_date",DateUtil.getNowDateStr());
		HttpUtil.get(activity,true, ApiEndpoints.PrepaidHistoryRequest.getName(), params, PrepaidHistoryResponseVO.class, new PrepaidHistoryCallback(this), activity.getText(R.string.application_loading));

	}
	

	@Override
	public void onClick(View v) {	
		switch(v.getId()){
			
			case R.id.function_layout_button_2:{
				activity.finish();
				break;
			}
			
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		
		// Must be assigned before initViews, which uses activity on its first line.
		activity=this;
		initViews();
	}
	
	public void onPause(){
		super.onPause();
		// enterpriseUser is loaded in initViews during onCreate, so it is already set when the
		// lifecycle calls onPause or onResume.
		StatisticUtil.onPause(this,enterpriseUser.getEnterpriseId());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtil.onResume(this,enterpriseUser.getEnterpriseId());
	}
	
}
