/*
 * Scroll view that reports each size change to one registered listener after the base class has
 * handled it; with no listener set, size changes pass through unreported.
 */
package com.obrator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener mListener;

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}

	/**
	 * Only one listener is held, so each call replaces the previous one, and passing null stops
	 * the reports.
	 */
	public void setOnResizeListener(OnResizeListener l) {
		this.mListener = l;
	}
}
