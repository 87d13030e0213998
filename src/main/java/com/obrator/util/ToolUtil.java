package com.obrator.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Input checks for text typed on the screens.
 */
public class ToolUtil {

	/**
	 * True for non-empty text.
	 */
	public static boolean isNotNULL(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * True for an 11-digit mobile number, e.g. 13812345678.
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches needs the whole string, so spaces, a leading + or a twelfth digit are refused.
		return mobiles != null && mobiles.matches("1\\d{10}");
	}

	/**
	 * True for a real date written yyyy-MM-dd, e.g. 1990-05-12; 1990-02-30 is refused.
	 */
	public static boolean isBirethdayNO(String birthday) {
		// The pattern pins the exact shape first, because parse alone accepts trailing text after
		// a date.
		if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing refuses 1990-02-30 instead of rolling it into March.
		format.setLenient(false);
		try {
			format.parse(birthday);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
