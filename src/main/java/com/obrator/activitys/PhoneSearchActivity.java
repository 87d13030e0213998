/*
 * Main screen after login: a dial pad for typing a customer phone number, plus a sliding menu.
 * Each key press reads the displayed text with its dashes stripped, edits it and redraws it
 * through formatNumber; the call key checks the digits and sends a customer search for the
 * enterprise. Menu items open HisotyActivity in point or top-up mode through the "Id" extra, check
 * the app version, or ask to log out. onStart resets the display to the placeholder each time the
 * screen is shown, and back asks for exit confirmation.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.ExDialogUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;
import com.obrator.view.SlidingMenu;
import com.obrator.vo.AppVersionResponseVO;
import com.obrator.vo.CustomersResponseVO;

public class PhoneSearchActivity extends Activity implements View.OnClickListener {

	private TextView numberDisplay,nameView;
	
	/**
	 * Placeholder shown when no digits are entered; onClick compares the displayed text with it to
	 * tell an empty pad from real input.
	 */
	private String emptyText = "";

	private String phoneNumber = null;
	
	private String hintText=null;
	
	/**
	 * Every id here gets this activity as click listener; ids with no case of their own reach
	 * onClick's default branch, which casts the view to Button and appends its text.
	 */
	private  int[] numberButtonIds = {R.id.call_key_0,R.id.call_key_1,R.id.call_key_2,R.id.call_key_3,
			                          R.id.call_key_4,R.id.call_key_5,R.id.call_key_6,R.id.call_key_7,R.id.call_key_8,R.id.call_key_9,
			                          R.id.call_key_z,R.id.call_key_del,R.id.menu_settings,R.id.call_key_call};
	

	private EnterpriseUser enterpriseUser;
	

	private SlidingMenu slidingMenu;
	
	TextView hintView;
	
	/**
	 * Read in onCreate after initViews; formatNumber only runs from clicks, so the colour is set
	 * by then.
	 */
	private int highlightColor;
	
	private void initViews(){
		enterpriseUser=EnterpriseUserStore.loadEnterpriseUser(this);

		emptyText=getText(R.string.call_key_text).toString();
		
		hintText=getText(R.string.call_key_error_text).toString();
		
		numberDisplay=(TextView) findViewById(R.id.search_number_display);
		
		hintView=(TextView)findViewById(R.id.search_number_hint);
		
		nameView=(TextView) findViewById(R.id.search_name_view);
		
		for(int i=0;i<numberButtonIds.length;i++){
			findViewById(numberButtonIds[i]).setOnClickListener(this);
		}
		
		findViewById(R.id.menu_point).setOnClickListener(this);
		findViewById(R.id.menu_top_up).setOnClickListener(this);
		findViewById(R.id.menu_online).setOnClickListener(this);
		
		slidingMenu=(SlidingMenu)findViewById(R.id.sliding_menu_view);
		slidingMenu.setLeftLine(findViewById(R.id.menu_line_view));
		
		nameView.setText(enterpriseUser.getName());	
	}
	
	private void formatNumber(String phone){
		
		if(phone!=null){
			StringBuffer sb=new StringBuffer(phone);
			
			int dashCount=0;
			
			// Inserting at 7 before 3 keeps the first offset valid: 12345678901 becomes
			// 1234567-8901, then 123-4567-8901. Five to seven digits get one dash (12345 becomes
			// 123-45), and four or fewer get none.
			if(phone.length()>7){
				sb.insert(7, "-");
				sb.insert(3, "-");
				dashCount=2;
			}else if(phone.length()>4){
				sb.insert(3, "-");
				dashCount=1;
			}

		    SpannableStringBuilder spbu = new SpannableStringBuilder(sb.toString()); 
		    
		    //高亮显示做过特殊处理的字符
		    if(dashCount==1){
		        spbu.setSpan( new ForegroundColorSpan(highlightColor), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
		    }else if(dashCount==2){
		    	spbu.setSpan( new ForegroundColorSpan(highlightColor), 3, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
		    	spbu.setSpan( new ForegroundColorSpan(highlightColor), 8, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
		    }
			numberDisplay.setText(spbu);
		}
	}
	
	private void showExitDialog(){
		ExDialogUtil.commonDialog(this, getText(R.string.application_logout_hint), new ExitConfirmCallback(this));

	}
	
	private void searchCustomer(String number){
		RequestParams params = new RequestParams();
		params.put("enterprise_id",enterpriseUser.getEnterpriseId());
		params.put("phone_number", number);
		// PhoneSearchCallback receives the searched number along with the reply.
		HttpUtil.get(this,true, ApiEndpoints.CustomerShortRequest.getName(), params, CustomersResponseVO.class, new PhoneSearchCallback(this,number), getText(R.string.application_loading));
	}
	
	private String getInputNumber(){
		// Undoes formatNumber, so 123-4567-8901 gives 12345678901.
		String inputNumber=numberDisplay.getText().toString().replaceAll("-", "");
		return inputNumber;
	}
	
	public void checkAppVersion( boolean isShowNewVersion) {
		// 检查APP版本
		RequestParams params = new RequestParams();
		
		params.put("app_id",2);
		HttpUtil.get(this,true, ApiEndpoints.AppVersionRequest.getName(), params, AppVersionResponseVO.class, new VersionCheckCallback(this,isShowNewVersion),getText(R.string.application_version));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case R.id.load_login_button:{
				// Only a result for request code R.id.load_login_button that carries a
				// "PhoneNumber" extra starts a search; a null intent or any other result is
				// ignored.
				if(data!=null&&data.getStringExtra("PhoneNumber")!=null){
					//打开用户搜索页
					searchCustomer(data.getStringExtra("PhoneNumber"));
				}
				break;
			}
			
			default:break;
		}
	}
	
	@Override
	public void onClick(View v) {

		String inputNumber=getInputNumber();
		
		Intent i;
		
		switch (v.getId()) {
			
			//call键
			case R.id.call_key_call: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "phone_search_ok_btn", enterpriseUser.getName());
				HttpUtil.disableView(v);
				// Accepts a number that ToolUtil.isMobileNO approves or exactly four characters;
				// anything else shows a toast and sends nothing.
				if(!ToolUtil.isMobileNO(inputNumber)&&inputNumber.length()!=4){
					ToastUtil.showMessage(getApplicationContext(), getText(R.string.call_key_input_null));
				}else{
					hintView.setVisibility(View.INVISIBLE);
					searchCustomer(inputNumber);
				}
				break;
			}
			
			case R.id.call_key_del: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "phone_search_del_btn", enterpriseUser.getName());
				// 退格
				int length = inputNumber.length();
				// The placeholder or a single digit resets the pad to the placeholder; otherwise
				// the last digit is dropped and the rest reformatted, so 123-45 becomes 1234.
				if (inputNumber.equals(emptyText) || length <= 1) {
					numberDisplay.setText(emptyText);
				}else {
					formatNumber(inputNumber.substring(0, inputNumber.length() - 1));
				}
				
				hintView.setVisibility(View.INVISIBLE);
				break;
			}
			
			case R.id.call_key_z: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "phone_search_clr_btn", enterpriseUser.getName());
				// 清空字符
				numberDisplay.setText(emptyText);
				hintView.setVisibility(View.INVISIBLE);
				break;
			}
			
			// 检查更新
			case R.id.menu_online: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "main_menu_upgrade", enterpriseUser.getName());
				checkAppVersion(true);
				break;
			}

			// 充值历史
			case R.id.menu_top_up: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "main_menu_prepaid_history", enterpriseUser.getName());
				// Top-up history opens only for enterprises with prepay enabled; the others get a
				// toast.
				if(!enterpriseUser.isHasPrepay()){
					ToastUtil.showMessage(getApplicationContext(), getText(R.string.hint_11));
				}else{
					i=new Intent();
					i.putExtra("Id", R.id.menu_top_up);
					i.setClass(this,HisotyActivity.class);
					startActivity(i);
				}
				break;
			}

			// 积分记录
			case R.id.menu_point: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "main_menu_point_excharge", enterpriseUser.getName());
				i=new Intent();
				i.putExtra("Id", R.id.menu_point);
				i.setClass(this,HisotyActivity.class);
				startActivity(i);
				break;
			}
			
			// 退出确认
			case R.id.menu_settings: {
				showExitDialog();
				break;
			}
			
			// 数字键
			default: {
				StatisticUtil.onEvent(this, enterpriseUser.getEnterpriseId(), "phone_search_num_btn", enterpriseUser.getName());
				Button numberButton = (Button) v;
				
				// The placeholder counts as empty, so the first digit replaces it instead of being
				// appended to it.
				String oldNumber = (inputNumber.equals(emptyText)?"":inputNumber)+numberButton.getText().toString();
				
				// Caps input at 11 digits: a twelfth key press is dropped and the display keeps
				// its old value.
				if(oldNumber.length()<12){
					formatNumber(oldNumber);
				}
				
				hintView.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//禁用掉系统title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_phone_search);

		initViews();
		
		highlightColor=getResources().getColor(R.color.highlight);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens the exit dialog instead of closing. Other keys, such as
		// volume, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
			showExitDialog();
			return false;
		} 
		return super.onKeyDown(keyCode, event);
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

	@Override
	protected void onStart() {
		super.onStart();
		//清空所有数据
		numberDisplay.setText(emptyText);
		hintView.setVisibility(View.INVISIBLE);
	}

	//打开系统菜单
	public void toggleMenu(View v) {
		// Opens or closes the sliding menu found in initViews.
		slidingMenu.toggle();
	}
	

}
