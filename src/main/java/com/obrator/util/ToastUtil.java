/*
 * Shows a toast for the given text, short through showMessage or long through showMessageLong;
 * each has a CharSequence and a String overload that do the same.
 */
package com.obrator.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showMessage(final Context context, final CharSequence cs){
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, cs,Toast.LENGTH_SHORT).show();
	}
	
	public static void showMessage(final Context context, final String cs){
		Toast.makeText(context, cs,Toast.LENGTH_SHORT).show();
	}
	public static void showMessageLong(final Context context, final CharSequence cs){
		Toast.makeText(context, cs,Toast.LENGTH_LONG).show();
	}
	
	public static void showMessageLong(final Context context, final String cs){
		Toast.makeText(context, cs,Toast.LENGTH_LONG).show();
	}
	
}
