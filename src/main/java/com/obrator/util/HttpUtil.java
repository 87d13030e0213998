/*
 * Sends JSON requests over one shared AsyncHttpClient and routes every reply, success or failure,
 * through a common handler that may report error statuses and then turns the body into a result
 * for the caller's Executor. get and post first run submitBefore, which drops the call with a
 * toast when there is no network or else shows a progress dialog. AddHeader then puts the user's
 * auth and app headers on the shared client, where they stay for later requests. getWx skips both
 * steps. In each callback checkResponseState reports listed statuses through sendExceptionMsg when
 * asked, and commandCore hides the dialog and builds the result via CommandFactory.
 */
package com.obrator.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obrator.MyApplication;
import com.obrator.R;
import com.obrator.api.ApiEndpoints;
import com.obrator.api.CommandFactory;
import com.obrator.api.RequestBuilder;
import com.obrator.callback2.Executor;
import com.obrator.entity.EnterpriseUser;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.vo.common.ApiErrorVO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	// API URL
	public static String URL = "https://api.service.example/services/";
	
	// 微信 WX URL
	public static String WXURL = "https://wxapi.service.example/services/";
	
	/**
	 * Content type sent both as a default client header and as the entity type in post.
	 */
	private static String HEADER = "application/json;charset=utf-8";
	
	/**
	 * One client for all requests, so headers added anywhere in this class go out with every later
	 * request it sends, including getWx, which adds none itself.
	 */
	private static AsyncHttpClient httpclient = new AsyncHttpClient();
	
	/**
	 * Caches the package versionName once read; whichever of AddHeader, getDeviceInfo or
	 * getDeviceInfoBrief runs first fills it, and a failed lookup leaves it null so the next call
	 * tries again.
	 */
	static String versionCode =null;
	
	static {
		// These are the defaults until AddHeader finds a stored user; the timeout of 20000 ms is
		// 20 seconds.
		httpclient.addHeader("Content-type", HttpUtil.HEADER);
		httpclient.addHeader("Authorization", "bearer");
		httpclient.setTimeout(20000);
	}
	
	/**
	 * Sent as the device_type header and in the device_type field of error reports.
	 */
	public static String deviceType = "android_phone";	


	/**
	 * HTTP状态码，出现时上报服务器
	 */
	private static int[] requestState = {204,400,410,500,501};
	static {
		// Arrays.binarySearch in checkResponseState only gives correct answers on a sorted array,
		// so the list is sorted once when the class loads.
		Arrays.sort(requestState);
	}

	/**
	 * Sends a GET request to the API and passes the parsed result to the executor.
	 * @param context
	 * @param responseCheck
	 * @param api
	 * @param params
	 * @param responseClass
	 * @param executor
	 * @param strings
	 */
	public static void get(final Context context, final boolean responseCheck, final String api,
							RequestParams params,
							final Class<?> responseClass,
							final Executor executor, final CharSequence... strings){
		// submitBefore returns true when there is no network; the request is then dropped, the
		// executor is never called, and only a toast is shown.
		if(!submitBefore(context, strings))
		{
			final String url = ApiEndpoints.getUrl(api);
			// Response type name; commandCore uses it to find the CommandFactory that parses the
			// body.
			final String command = ApiEndpoints.findResponseType(api);
			LogUtils.d(LogUtil.TITLE, "Url:"+ url);
			// Must run before httpclient.get so the current user's headers go out with this
			// request.
			AddHeader(context);
			httpclient.get(url, params, new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] resultMsg, Throwable error) {
					LogUtils.d(LogUtil.TITLE, "GetFailure：" + statusCode);
					// Both callbacks take the same path, so the executor also receives failures,
					// built from the status code and whatever body arrived.
					checkResponseState(statusCode, resultMsg, responseCheck,
							context, url, params.toString(),
							responseClass, executor, command, "get");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.d(LogUtil.TITLE, "GetSuccess");
					checkResponseState(statusCode, responseBody, responseCheck,
							context, url, params.toString(),
							responseClass, executor, command, "get");
				}
			
			});
		}
		
	}

	/**
	 * 添加头信息
	 * @param context
	 */
	private static void AddHeader(Context context) {
		EnterpriseUser eu = EnterpriseUserStore.loadEnterpriseUser(context);
		// Without a stored user or with enterprise id 0, nothing changes and the client keeps
		// whatever headers it already has, at first only Content-type and the bare Authorization
		// value.
		if(eu != null&&eu.getEnterpriseId()!=0){
		if(versionCode == null){
			PackageManager pm = context.getPackageManager();
			PackageInfo info;
			try {
				info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				versionCode = info.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		httpclient.addHeader("Authorization", "bearer "+ eu.getAuthorizationCode());
		httpclient.addHeader("enterprise_id", eu.getEnterpriseId().toString());		
		httpclient.addHeader("app_version_code", versionCode);
		httpclient.addHeader("device_type" , deviceType);
		}
	}
	
	/**
	 * Sends a GET request to the WX API, without network check or headers.
	 * @param context
	 * @param responseCheck
	 * @param api
	 * @param params
	 * @param responseClass
	 * @param executor
	 * @param strings
	 */
	public static void getWx(final Context context, final boolean responseCheck, final String api,
			                  final RequestParams params,
							  final Class<?> responseClass,
							  final Executor executor, final CharSequence... strings){
			// No submitBefore and no AddHeader: there is no network check, no dialog, and the
			// headers are those left on the shared client by earlier calls.
			final String url = ApiEndpoints.getWxUrl(api);
			final String command = ApiEndpoints.findResponseType(api);
			LogUtils.d(LogUtil.TITLE, "WxUrl:"+ url);

			httpclient.get(url, params, new AsyncHttpResponseHandler() {
	
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] resultMsg, Throwable error) {
					LogUtils.d(LogUtil.TITLE, "WxGetFailure：" + statusCode);
					LogUtils.d(LogUtil.TITLE, "WxGetFailure2：" + resultMsg);
					// commandCore still calls ExDialogUtil.hide on this path, although no dialog
					// was shown here.
					checkResponseState(statusCode, resultMsg, responseCheck,
							context, url, params.toString(),
							responseClass, executor, command, "get");
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.d(LogUtil.TITLE, "WxGetSuccess");
					checkResponseState(statusCode, responseBody, responseCheck,
							context, url, params.toString(),
							responseClass, executor, command, "get");
				}
			
			});
		
		
	}	
	

	/**
	 * Post method for post data
	 * @param context
	 * @param responseCheck
	 * @param api
	 * @param json
	 * @param responseClass
	 * @param executor
	 * @param strings
	 */
	public static void post(final Context context, final boolean responseCheck, final String api,
			final JSONObject json,  final Class<?> responseClass, final Executor executor, final CharSequence... strings){
		
		if(!submitBefore(context, strings)){
			final String url = ApiEndpoints.getUrl(api);
			final String command = ApiEndpoints.findResponseType(api);
			StringEntity entity = null;
			try {
				// Encoded as UTF-8 to match the charset in HEADER; if building the entity throws,
				// the error is logged and entity stays null.
				entity = new StringEntity(json.toString(),"UTF-8");
				LogUtils.d(LogUtil.TITLE, "Url:"+url);
				LogUtils.d(LogUtil.TITLE, "Params:"+json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
					
			AddHeader(context);
			// Passing the context lets AsyncHttpClient group this request for cancelRequests;
			// HEADER is sent as the entity content type.
			httpclient.post(context, url, entity, HttpUtil.HEADER, new AsyncHttpResponseHandler() {
			
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] resultMsg, Throwable error) {
					LogUtils.d(LogUtil.TITLE, "PostFailure：" + statusCode);
					// The body handed on for reports is json.toString(), the same text that was
					// sent.
					checkResponseState(statusCode, resultMsg, responseCheck,
							context, url, json.toString(),
							responseClass, executor, command, "post");
				}
			
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					LogUtils.d(LogUtil.TITLE, "PostSuccess");
					checkResponseState(statusCode, responseBody, responseCheck,
							context, url, json.toString(),
							responseClass, executor, command, "post");
				}
			
			});
		}
		
	}
	

	/**
	 * Disable a view for 500 millisecond
	 * @param view
	 */
	public static void disableView(final View view) {
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the main thread.
		view.setClickable(false);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// After 500 ms the view is made clickable again, whatever its state was before the
				// call.
				if(view != null)
					view.setClickable(true);
			}
		}, 500);
	}
	
	
	/**
	 * Reports listed error statuses to the server, then hands the response to the command.
	 */
	@SuppressWarnings("unchecked")
	static void checkResponseState(int statusCode,byte[] resultMsg,boolean responseCheck,
								  Context context,String url, String parame, 
								  Class<?> responseClass, Executor executor, String command,String methodName)
	{
		// Reporting needs both responseCheck and a listed status. Example: 500 is found in the
		// sorted array {204,400,410,500,501} at index 3, so it is reported; 404 gives a negative
		// result and is not. 204 arrives through onSuccess, so a successful reply can be reported
		// too.
		if(responseCheck && Arrays.binarySearch(requestState,statusCode)>=0){
			HttpUtil.sendExceptionMsg(context,resultMsg,url,parame,methodName,MyApplication.errType);
		}
		// Runs in every case after any report has been started, so the executor is called exactly
		// once per reply.
		commandCore(context, responseClass, executor, command, statusCode,
				resultMsg);
		
	}


	/**
	 * @param context
	 * @param responseClass
	 * @param executor
	 * @param command
	 * @param statusCode
	 * @param resultMsg
	 */
	private static void commandCore(Context context,Class<?> responseClass, Executor executor,
			String command, int statusCode, byte[] resultMsg) {
		// Closes the dialog that submitBefore opened, before the result is delivered.
		ExDialogUtil.hide();
		// When no factory matches the name the executor gets null, so every Executor must accept a
		// null result, as the one in sendExceptionMsg does.
		CommandFactory cf = CommandFactory.findByName(command);
		if(cf != null) {
			RequestBuilder rb = cf.createResponse();
			rb.setResponseCode(statusCode);
			rb.setData(resultMsg);
			rb.setResponseClass(responseClass);
			rb.setContext(context);
			// Status code, raw bytes, expected class and context are all set before getResult
			// builds the object the executor receives.
			executor.execute(rb.getResult());
		} else {
			executor.execute(null);
		}
	}
	
	
	/**
	 * send exception to server;
	 */
	public static void sendExceptionMsg(Context context,byte[] resultMsg,String url,String parame,
							String methodName,final byte errType)
	{		
		EnterpriseUser eu = EnterpriseUserStore.loadEnterpriseUser(context);
		JSONObject param = new JSONObject();
		try {
			param.put("enterprise_id",eu.getEnterpriseId());
			param.put("device_info",getDeviceInfoBrief(context));
			param.put("device_type",deviceType);
			param.put("request_url",url);
			param.put("request_body",parame);
			// Decoded with the platform default charset; a 204 has no body.
			param.put("response",resultMsg==null?"":new String(resultMsg));
			param.put("http_method",methodName);
			// A JSONException is only logged; the report is still sent with the fields put so far.
			param.put("err_type",errType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// responseCheck is false so that a failing report, even with a listed status, does not
		// start another report and loop. Going through post also runs submitBefore, so the report
		// shows the progress dialog, or when offline only a toast and nothing is sent.
		post(context,false, ApiEndpoints.ApiError.getName(),param,ApiErrorVO.class,new Executor() {
			@Override
			public void execute(Object object) {
				// A null object means no CommandFactory matched and the reply is ignored; either
				// outcome is only logged.
				if(object!=null){
					ApiErrorVO vo = (ApiErrorVO) object;
					if("success".equals(vo.getResult())){
						LogUtils.d(LogUtil.TITLE, "ApiError_Success");
					}else{
						LogUtils.d(LogUtil.TITLE, "ApiError_failure");
					}
				}
			}
		});
		
	}
	
	/**
	 * get Device Information
	 * @param context
	 * @return
	 */
	public static String getDeviceInfo(Context context)
	{
		// Builds a comma-separated list of key = value pairs; addDeviceInfo sends it as the
		// device_info header.
		StringBuilder sb = new StringBuilder();
		if(versionCode == null){
			PackageManager pm = context.getPackageManager();
			PackageInfo info;
			try {
				info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				versionCode = info.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId and getDeviceSoftwareVersion need the READ_PHONE_STATE permission; a null
		// value is written as the text null by string concatenation.
		sb.append("DeviceId(IMEI) = " + tm.getDeviceId());
		sb.append(",DeviceId(ANDROID_ID) = " + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		sb.append(",DeviceName =" + android.os.Build.MODEL);
		sb.append(",DeviceOsVersion = Android V" + android.os.Build.VERSION.RELEASE);
		sb.append(",DeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion());
		sb.append(",AppVersion = " + versionCode);
		sb.append(",NetworkCountryIso = " + tm.getNetworkCountryIso());
		sb.append(",NetworkOperator = " + tm.getNetworkOperator());
		sb.append(",NetworkOperatorName = " + tm.getNetworkOperatorName());
		sb.append(",NetworkType = " + tm.getNetworkType());
		sb.append(",PhoneType = " + tm.getPhoneType());
	    return sb.toString();
	}
	
	
	/**
	 * Short form used in error reports: only model, OS release and app version, each part prefixed
	 * with a comma, so the text starts with one.
	 */
	private static String getDeviceInfoBrief(Context context)
	{
		StringBuilder sb = new StringBuilder();
		if(versionCode == null){
			PackageManager pm = context.getPackageManager();
			PackageInfo info;
			try {
				info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				versionCode = info.versionName;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		sb.append(",DeviceName =" + android.os.Build.MODEL);
		sb.append(",DeviceOsVersion = Android V" + android.os.Build.VERSION.RELEASE);
		sb.append(",AppVersion = " + versionCode);
	    return sb.toString();
	}
	
	public static void SaveInfoFile(String infomation)
	{
		try
		{
			// Each call makes a new file named by the current time in milliseconds plus .log.
			String fileName = System.currentTimeMillis()+".log";
			// Nothing is written when external storage is not mounted, and the caller is not told.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				File file = new File(LogUtil.DIR);
				if(!file.exists())
				file.mkdirs();
				// try-with-resources closes the stream even if write throws; getBytes encodes with
				// the platform default charset.
				try (FileOutputStream fileoutputstream = new FileOutputStream(LogUtil.DIR + fileName)) {
					fileoutputstream.write(infomation.getBytes());
				}
				
			}
		}
		catch(Exception exception)
		{
			// Any failure, including creating the folder or opening the file, ends here and is
			// only logged.
			LogUtils.e(LogUtil.TITLE,"err:"+exception);
		}
	}
	
	/**
	 * @param context
	 * @return the wifi IP address, or null when none is assigned
	 */
	public static String getIp(Context context) {
    	WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifimanager.getConnectionInfo();
		// The code reads the first octet from the low byte of this int; 0 means no address is
		// assigned.
		int ipAddress = wifiinfo.getIpAddress();
	    // Each shift and mask takes one byte, low to high. Example: 0x0101A8C0 gives 0xC0=192,
	    // 0xA8=168, 1 and 1, so 192.168.1.1.
	    return ipAddress!=0?(ipAddress&0xff)+"."+(ipAddress>>8&0xff)+"."+(ipAddress>>16&0xff)+"."+(ipAddress>>24&0xff):null;
	}
		
	/**
	 * add deviceInfo
	 * @param context
	 */
	public static void addDeviceInfo(Context context) {
		// Sets device_info on the shared client, so it goes out with every later request until it
		// is replaced.
		httpclient.addHeader("device_info", HttpUtil.getDeviceInfo(context));
	}
	
	
	/**
	 * CheckNetwork
	 *
	 */
	public static boolean CheckNetworkState(Context context){
        // Stays false when the context or the ConnectivityManager is null or when there is no
        // active network.
        boolean flag = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
            } else {
                flag = cm.getActiveNetworkInfo() == null ? false : cm
                        .getActiveNetworkInfo().isAvailable();
            }
        }
        return flag;
    }
	
	/**
	 * Returns true to tell get and post to skip the request.
	 */
	private static boolean submitBefore(final Context context,final CharSequence... strings) 
	{
		boolean bool = false;
		if(!CheckNetworkState(context)){
			// Offline: the toast is shown and no dialog is opened, so commandCore will never be
			// reached to hide one.
			ToastUtil.showMessage(context, context.getText(R.string.text_wifi_error));
			bool = true;
		}
		else if(strings.length > 0){
			// Only the first string is used as the dialog message; any further ones are ignored,
			// and with none a default message is shown.
			ExDialogUtil.show(context, strings[0]);
		}else{
			ExDialogUtil.show(context, context.getText(R.string.text_dialog_title_message_item));
		}
		return bool;
		
	}
	
}
