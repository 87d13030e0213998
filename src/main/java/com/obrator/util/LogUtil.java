/*
 * Shared log tag and the folder where SaveInfoFile writes log files.
 */
package com.obrator.util;

public class LogUtil {

    /**
     * Tag标题
     */
    public static final String TITLE ="acmeapp";
    
    /**
     * 文件目录
     */
    public static final String DIR = "/sdcard/acmeapp/";
    
}
