package com.obrator.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.obrator.callback2.DialogClickListener;

/**
 * The progress dialog shown during a request, and the confirm dialogs. OK hands the dialog to its
 * listener and leaves closing it to the listener; cancel calls its listener, if any, and closes.
 */
public class ExDialogUtil {

	/**
	 * At most one progress dialog at a time; show closes the earlier one first.
	 */
	private static Dialog progressDialog;

	public static void show(Context context, CharSequence message) {
		hide();
		progressDialog = ProgressDialog.show(context, null, message);
	}

	public static void hide() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The reference is dropped even when the dialog was already closed, so hide can be called
		// any number of times.
		progressDialog = null;
	}

	public static void commonDialog(Context context, CharSequence message, DialogClickListener ok) {
		commonDialog(context, message, ok, null);
	}

	public static void commonDialog(Context context, CharSequence message, DialogClickListener ok,
			DialogClickListener cancel) {
		showDialog(context, message, null, ok, cancel, true);
	}

	/**
	 * Only the OK button; BACK and a tap outside leave it showing.
	 */
	public static void commonDialogOne(Context context, CharSequence message, DialogClickListener ok) {
		// ok must not be null in any of these methods, because its click calls it without a check.
		showDialog(context, message, null, ok, null, false);
	}

	/**
	 * A number field under the message; OK hands that EditText to the listener.
	 */
	public static void commonDialogEdit(Context context, CharSequence message, DialogClickListener ok) {
		EditText edit = new EditText(context);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		showDialog(context, message, edit, ok, null, true);
	}

	private static void showDialog(Context context, CharSequence message, final View content,
			final DialogClickListener ok, final DialogClickListener cancel, boolean hasCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setView(content)
				.setPositiveButton(android.R.string.ok, null).setCancelable(hasCancel);
		if (hasCancel) {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		final AlertDialog dialog = builder.show();
		// getButton only returns the buttons once the dialog is shown, so both listeners are
		// attached after show.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ok receives the content view when there is one, the EditText in
				// commonDialogEdit, and otherwise the OK button itself.
				ok.onDialogClick(dialog, content != null ? content : v);
			}
		});
		if (hasCancel) {
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cancel != null) {
						cancel.onDialogClick(dialog, v);
					}
					// cancel rather than dismiss, so a cancel listener on the dialog runs too.
					dialog.cancel();
				}
			});
		}
	}
}
