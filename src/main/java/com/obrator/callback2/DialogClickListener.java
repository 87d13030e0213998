/*
 * Callback for a click on a view inside a dialog; it receives both the dialog and the view.
 */
package com.obrator.callback2;

import android.app.Dialog;
import android.view.View;

public interface DialogClickListener {

	public void onDialogClick(Dialog dialog, View v);
	
}
