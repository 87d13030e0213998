/*
 * Inserts dashes into the birthday field as the user types, so digits build up as year-month-day:
 * "19901" becomes "1990-1" and "1990-011" becomes "1990-01-1".
 */
package com.obrator.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 格式化生日.
 *
 */
class BirthdayTextWatcher implements TextWatcher {

    final UserInfoEditActivity activity;

    BirthdayTextWatcher(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A count of 1 means one character was typed. Deletions and the full-text replacement made
        // by setText below have other counts, so that re-entry does not insert a second dash.
        if (count == 1) {
            if (s.length() == 5) {
                StringBuilder stringBuilder = new StringBuilder(s.toString());
                stringBuilder.insert(4, "-");
                activity.birthdayEdit.setText(stringBuilder.toString());
                // Moves the cursor to the end of the replaced text so typing continues after the
                // dash.
                activity.birthdayEdit.setSelection(activity.birthdayEdit.getText().toString().length());
            } else if (s.length() == 8) {
                StringBuilder stringBuilder = new StringBuilder(s.toString());
                stringBuilder.insert(7, "-");
                activity.birthdayEdit.setText(stringBuilder.toString());
                activity.birthdayEdit.setSelection(activity.birthdayEdit.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
