package com.obrator.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the server takes and the screens show them, yyyy-MM-dd.
 */
public class DateUtil {

	public static String getNowDateStr() {
		// A new SimpleDateFormat on each call, since that class is not thread-safe; the device's
		// default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The date part of a coupon time written yyyy-MM-dd HH:mm:ss; null for null.
	 */
	public static String getDateTimeCouponStr(String time) {
		// Only the text before the first space is kept: "2099-12-31 23:59:59" gives "2099-12-31",
		// and text without a space comes back whole.
		return time == null ? null : time.split(" ")[0];
	}

	/**
	 * A coupon time in epoch milliseconds as yyyy-MM-dd; null for null.
	 */
	public static String getDateTimeCouponStr(Long time) {
		return time == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}
}
