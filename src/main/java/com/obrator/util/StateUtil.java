/*
 * Holds the HTTP success status 200 as an int and as a string.
 */
package com.obrator.util;

public class StateUtil {

	/**
	 * Http请求成功代码
	 */
	public static final int SUCCESS = 200;
	
	public static final String SUCCESSSTR = "200";
}
