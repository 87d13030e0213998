/*
 * Parses the login reply into EnterpriseUserResponseVO and, when its status code is "200", saves
 * the enterprise user through EnterpriseUserStore, which LoadActivity reads on its next start.
 */
package com.obrator.callback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obrator.api.BaseCallback;
import com.obrator.prefs.EnterpriseUserStore;
import com.obrator.util.HttpUtil;
import com.obrator.util.LogUtils;
import com.obrator.vo.EnterpriseUserResponseVO;

public class EnterpriseUserCallback extends BaseCallback {

	@Override
	public Object parseResponse() {
		EnterpriseUserResponseVO vo=null;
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
				vo=(EnterpriseUserResponseVO)gson.fromJson(response, getResponseType());
				// A body that parses to null, or lacks a status or code, saves nothing.
				if (vo != null && vo.getResponseStatus() != null && "200".equals(vo.getResponseStatus().getCode())) {
					
					EnterpriseUserStore.saveEnterpriseUser(getContext(), vo.getEnterpriseUser());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				vo=null;
			}
		}
	    return vo;
	}

}
