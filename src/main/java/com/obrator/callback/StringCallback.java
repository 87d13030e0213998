/*
 * Returns the raw reply body as a String in the platform default charset after logging it, or null
 * when there is no body.
 */
package com.obrator.callback;

import com.obrator.api.BaseCallback;
import com.obrator.util.LogUtils;

public class StringCallback extends BaseCallback{

	@Override
	public Object parseResponse() {
		String result=null;
		byte[] data=getResponseData();
		if(data!=null){
			result=new String(data);
			LogUtils.d("posapp", "CallBackData:"+result);
		}
		return result;
	}
}
