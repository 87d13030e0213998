/*
 * Login screen and app entry point. initViews checks the stored enterprise user: with none, or one
 * whose enterprise id is 0, it binds the login form; otherwise it opens PhoneSearchActivity and
 * finishes. login posts the username, password, device IP and device type as JSON, and
 * EnterpriseUserCallback parses the reply and stores the user when the code is "200". Tapping
 * either text field schedules a delayed scroll.
 */
package com.obrator.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.service.ExceptionCatchService;
import com.obrator.util.DensityUtil;
import com.obrator.util.HttpUtil;
import com.obrator.util.LogUtils;
import com.obrator.util.StatisticUtil;
import com.obrator.util.ToastUtil;
import com.obrator.util.ToolUtil;
import com.obrator.view.AutoScrollView;
import com.obrator.vo.EnterpriseUserResponseVO;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends Activity implements View.OnClickListener{

	EditText usernameEdit,passwordEdit;
	
	AutoScrollView scrollView;
	
	private void initViews(){
		
		EnterpriseUser user=EnterpriseUserStore.loadEnterpriseUser(this);
		
		//判断是否已经登录过
		if(user==null||user.getEnterpriseId()==0){
			usernameEdit=(EditText)findViewById(R.id.load_username_edit);
			
			passwordEdit=(EditText)findViewById(R.id.load_password_edit);
			
			scrollView=(AutoScrollView)findViewById(R.id.load_scroll_view);
			
			//登录按钮监听事件
			findViewById(R.id.load_login_button).setOnClickListener(new LoadRetryClickListener(this));
			
			//点击登录框事件
			usernameEdit.setOnClickListener(this);
			passwordEdit.setOnClickListener(this);
			
			usernameEdit.setOnFocusChangeListener(new LoadFocusListener(this));
			passwordEdit.setOnFocusChangeListener(new LoadFocusAltListener(this));
		}else{
			// In this branch the edit fields stay unbound, so login and onClick depend on the
			// other branch having run.
			openPhoneSearch();
		}
	}
	
	
	final void openPhoneSearch(){
		Intent intent=new Intent();
		intent.setClass(this,PhoneSearchActivity.class);
		startActivity(intent);
		// finish takes this screen off the back stack, so pressing back on the search screen does
		// not return to login.
		finish();
	}
	
	final void scrollDelayed(){
		// LoadScrollRunnable runs on this thread's looper 200 ms after the tap.
		new Handler().postDelayed(new LoadScrollRunnable(this),200);
		
	}
	
	public void login(){
		
		String username=usernameEdit.getText().toString();
		
		String password=passwordEdit.getText().toString();
		
		// Both fields must pass ToolUtil.isNotNULL; otherwise only a hint toast is shown and
		// nothing is sent.
		if(ToolUtil.isNotNULL(username)&&ToolUtil.isNotNULL(password)){
			
			JSONObject params = new JSONObject();
			try {
				params.put("username", username);
				params.put("password", password);
				params.put("ip", HttpUtil.getIp(this));
				params.put("source",HttpUtil.deviceType);
			} catch (JSONException e) {
				// A JSONException is only printed, and the request is still posted with whatever
				// fields were added before it.
				e.printStackTrace();
			}
			HttpUtil.addDeviceInfo(this);
			HttpUtil.post(this,true, ApiEndpoints.LoginRequest.getName(), params, EnterpriseUserResponseVO.class, new EnterpriseUserCallback(this), getText(R.string.application_authenticating));
		}else{
			ToastUtil.showMessage(this, getText(R.string.application_hint_9));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.load_username_edit:
			case R.id.load_password_edit:{
				scrollDelayed();
				break;
			}
			
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		// initViews may already have called finish, yet the statements below still run, including
		// starting ExceptionCatchService.
		initViews();
		LogUtils.d("posapp", DensityUtil.getScreenWidth(this)+"");
		LogUtils.d("posapp", DensityUtil.getScreenHeight(this)+"");
		
		//开启崩溃日志保存服务
		startService(new Intent(this,ExceptionCatchService.class));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	public void onPause(){
		super.onPause();
		// A fixed -1L is passed here instead of a stored enterprise id.
		StatisticUtil.onPause(this,-1L);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtil.onResume(this,-1L);
	}
}
