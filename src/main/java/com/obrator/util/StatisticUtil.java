/*
 * Forwards analytics events and page and lifecycle calls to StatService, dropping every call whose
 * enterprise id is in TEST_ENTERPRISE_ID. Callers pass one of the event id constants as eventId to
 * onEvent, together with the current enterprise id, and isNotTestEnterpriseId makes the decision
 * for all five wrappers.
 */
package com.obrator.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 *百度统计
 */
public class StatisticUtil {

	/** 
	 * 测试用的enterprise_id
	 */
	
	public static final int[] TEST_ENTERPRISE_ID = {1,11};

	/**
	 * 打点事件ID
	 */
	
	//head menu 事件点
	public static final String BAIDU_EVENT_ID_TOP_MENU = "top_menu";
	/**
	 * Each id here is passed as eventId to onEvent and is the name StatService records, so
	 * changing a value changes what gets recorded.
	 */
	public static final String BAIDU_EVENT_ID_TOP_MENU_QRCODE = "top_menu_qrcode";
	public static final String BAIDU_EVENT_ID_TOP_MENU_PRIVILEGE = "top_menu_privilege";

	//main menu 事件点 
	public static final String BAIDU_EVENT_ID_MENU_UPGRADE = "main_menu_upgrade";
	public static final String BAIDU_EVENT_ID_MENU_PREPAID_HISTORY = "main_menu_prepaid_history";
	public static final String BAIDU_EVENT_ID_MENU_POINT_EXCHARGE = "main_menu_point_excharge";
	
	//user info 事件点
	public static final String BAIDU_EVENT_ID_USER_INFO_ENTER = "user_info_enter";
	public static final String BAIDU_EVENT_ID_USER_INFO_MODIFY = "user_info_modify";
	public static final String BAIDU_EVENT_ID_USER_INFO_PAY = "user_info_pay";
	public static final String BAIDU_EVENT_ID_USER_INFO_POINT = "user_info_point";
	
	//user tap pay 事件点
	public static final String BAIDU_EVENT_ID_USER_TAP_PAY = "user_tap_pay";
	
	//user tap point 事件点
	public static final String BAIDU_EVENT_ID_USER_TAP_POINT = "user_tap_point";
	
	//user pay 事件点
	public static final String BAIDU_EVENT_ID_USER_PAY_PAY = "user_pay_pay";
	public static final String BAIDU_EVENT_ID_USER_PAY_CONSUME = "user_pay_consume";
	
	//user point 事件点
	public static final String BAIDU_EVENT_ID_USER_POINT_EXCHARGE = "user_point_excharge";
	public static final String BAIDU_EVENT_ID_USER_POINT_GIVE = "user_point_give";
	public static final String BAIDU_EVENT_ID_USER_POINT_DEC = "user_point_dec";
	public static final String BAIDU_EVENT_ID_USER_POINT_INC = "user_point_inc";
	public static final String BAIDU_EVENT_ID_USER_POINT_GIVE_INPUT = "user_point_give_input";
	
	//user search 事件点
	public static final String BAIDU_EVENT_ID_SEARCH_NUM = "phone_search_num_btn";
	public static final String BAIDU_EVENT_ID_SEARCH_CLEAR = "phone_search_clr_btn";
	public static final String BAIDU_EVENT_ID_SEARCH_DEL = "phone_search_del_btn";
	public static final String BAIDU_EVENT_ID_SEARCH_OK = "phone_search_ok_btn";
	
	
	
	/**
	 * 判断是否为测试账号
	 * @param enterpriseId
	 * @return
	 */
	public static boolean isNotTestEnterpriseId(long enterpriseId){
		
		// Linear scan that stops at the first match. Example: 11 matches the second entry and
		// gives false; 12 matches none and gives true. The long argument is compared with the int
		// entries after widening, so 1L equals 1.
		boolean isNotTestEnterpriseId = true;
		for (int i = 0; i < TEST_ENTERPRISE_ID.length; i++) {
			if (enterpriseId == TEST_ENTERPRISE_ID[i]) {
				isNotTestEnterpriseId = false;
				break;
			}
		}
		return isNotTestEnterpriseId;
	}
	
	/**
	 * Sends nothing for test enterprises; the label is passed to StatService unchanged.
	 */
	public static void onEvent(Context context, long enterpriseId, String eventId,
			String label) {
		if(isNotTestEnterpriseId(enterpriseId)){
			StatService.onEvent(context, eventId, label);
		}
	}
	
	/**
	 * onPageStart and onPageEnd use the same test, so for one enterprise id both are sent or both
	 * are dropped, and pairs stay matched.
	 */
	public static void onPageEnd(Context context,long enterpriseId, String pageName) {
		if(isNotTestEnterpriseId(enterpriseId)){
			StatService.onPageEnd(context, pageName);
		}
	}
	
	public static void onPageStart(Context context, long enterpriseId,String pageName) {
		if(isNotTestEnterpriseId(enterpriseId)){
			StatService.onPageStart(context, pageName);
		}
	}
	
	/**
	 * onPause and onResume follow the same test-id rule as the page calls.
	 */
	public static void onPause(Context context, long enterpriseId) {
		if(isNotTestEnterpriseId(enterpriseId)){
			StatService.onPause(context);
		}
	}

	
	public static void onResume(Context context, long enterpriseId) {
		if(isNotTestEnterpriseId(enterpriseId)){
			StatService.onResume(context);
		}
	}
	
	
}
