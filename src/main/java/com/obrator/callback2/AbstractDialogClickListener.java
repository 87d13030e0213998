/*
 * Base for dialog click listeners that carry a button id, which reads 0 until setButtonId is
 * called.
 */
package com.obrator.callback2;

public abstract class AbstractDialogClickListener implements DialogClickListener{

	private int buttonId;

	public int getButtonId() {
		return buttonId;
	}

	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}
	
}
