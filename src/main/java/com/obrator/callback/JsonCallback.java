/*
 * Generic reply parser: it logs the body, saves it when it lacks "code":"200", and turns it into
 * the callback's response type with Gson; any exception leaves the result null.
 */
package com.obrator.callback;

import com.google.gson.Gson;
import com.obrator.api.BaseCallback;
import com.obrator.util.HttpUtil;
import com.obrator.util.LogUtils;

public class JsonCallback extends BaseCallback {

	@Override
	public Object parseResponse() {
		Object object=null;
		
		byte[] data=getResponseData();
		if(data!=null){
			String response=new String(data);
			LogUtils.d("posapp", "CallBackData:"+response);
			Gson gson = new Gson();
			
			try {
				//保存错误信息
				if(response.indexOf("\"code\":\"200\"")==-1){
					HttpUtil.SaveInfoFile(response);
				}
				object=gson.fromJson(response,getResponseType());
			} catch (Exception e) {
				e.printStackTrace();
			}  
		}
		    
	    return object;
	}

}
