/*
 * Dialog button handler for the prepaid screen. The button id given at construction picks the
 * action, and only give_points submits the consumption, passing the dialog along.
 */
package com.obrator.activitys;

import android.app.Dialog;
import android.view.View;

import com.obrator.R;
import com.obrator.callback2.AbstractDialogClickListener;

/**
 * 用户确认响应
 */
class PrepaidDialogAction extends AbstractDialogClickListener {
    final PrepaidActivity prepaidActivity;

    public PrepaidDialogAction(PrepaidActivity prepaidActivity, int buttonId) {
        super();
        this.prepaidActivity = prepaidActivity;
        setButtonId(buttonId);
    }

    @Override
    public void onDialogClick(Dialog dialog, View view) {
        // Any other button id falls through and does nothing.
        switch (getButtonId()) {
            case R.id.give_points:
                prepaidActivity.submitConsumption(dialog);
                break;
        }
    }
}
