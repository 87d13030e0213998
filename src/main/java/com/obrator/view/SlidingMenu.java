/*
 * Holds a menu panel and a content panel side by side inside one LinearLayout child, and snaps
 * between two scroll positions: 0 shows the menu and mMenuWidth hides it. onMeasure sizes both
 * panels from the screen width until a layout with changed bounds sets once, and that layout also
 * jumps to the closed position. Finger release, openMenu, closeMenu and toggle all keep isOpen and
 * the optional leftLine's visibility in step with the position they scroll to.
 */
package com.obrator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obrator.R;
import com.obrator.util.DensityUtil;

/**
 * 装载左边菜单布局的ViewGroup
 */
public class SlidingMenu extends HorizontalScrollView
{
	/**
	 * 菜单与屏幕右侧的padding值
	 */
	private int mMenuRightPadding;

	/**
	 * 屏幕宽度
	 */
	private int mScreenWidth;
	/**
	 * 菜单的宽度
	 */
	private int mMenuWidth;
	/**
	 * The release threshold in onTouchEvent; it is half the menu width, rounded down.
	 */
	private int mHalfMenuWidth;
	/**
	 * 是否加载过一次
	 */
	private boolean once;
	/**
	 * 菜单状态
	 */
	private boolean isOpen;

	/**
	 * Optional view that is shown while the menu is open and hidden while it is closed; it stays
	 * null until setLeftLine is called.
	 */
	private View leftLine;

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mScreenWidth = DensityUtil.getScreenWidth(context);

		/**
		 * 获取自定义属性
		 */
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingMenu, defStyle, 0);
		// If the rightPadding attribute is absent, the loop never sets mMenuRightPadding, so it
		// stays 0 and the menu becomes as wide as the screen.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++)
		{
			int attr = a.getIndex(i);
			switch (attr)
			{
			case R.styleable.SlidingMenu_rightPadding:
				// The 50 dp fallback only applies when the attribute is present but cannot be read
				// as a dimension.
				mMenuRightPadding = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f,
						getResources().getDisplayMetrics()));
				break;
			}
		}
		a.recycle();
	}

	public SlidingMenu(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context)
	{
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled = true;
		switch (ev.getAction())
		{
		// Release is consumed here and not passed to the base class, so every gesture ends by
		// snapping to one of the two end positions.
		case MotionEvent.ACTION_UP:
			// 获取当这个 HorizontalScrollView 滚到最左边的距离
			int scrollX = getScrollX();
			// 如果滚动的距离大于menu宽度的一半,修改滚动距离在menu的右边
			if (scrollX > mHalfMenuWidth)
			{
				this.smoothScrollTo(mMenuWidth, 0);
				isOpen = false;
				if (leftLine != null)
					leftLine.setVisibility(View.GONE);
			} else
			{
				this.smoothScrollTo(0, 0);
				isOpen = true;
				if (leftLine != null)
					leftLine.setVisibility(View.VISIBLE);
			}

			break;
		default:
			// Down and move events go to the base class, which scrolls the panels with the finger.
			handled = super.onTouchEvent(ev);
			break;
		}

		return handled;
	}

	/**
	 * 显示时的大小位置初始化
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		// Each layout that changes bounds scrolls back to the closed position, hiding the menu and
		// its line. It also sets once, which stops widths being recomputed.
		if (changed)
		{
			// 翻转一下,关闭菜单
			this.scrollTo(mMenuWidth, 0);
			isOpen = false;
			if (leftLine != null)
				leftLine.setVisibility(View.GONE);
			once = true;
		}
	}

	/**
	 * 确定左右布局的大小
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!once)
		{
			// The sole child must be a LinearLayout whose first two children are ViewGroups; any
			// other structure fails with a cast or null-pointer exception here.
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
			ViewGroup content = (ViewGroup) wrapper.getChildAt(1);

			// Example: a 1080 px screen with a 150 px padding gives a 930 px menu and a 465 px
			// threshold, so a release at scrollX 500 closes the menu and a release at 400 opens
			// it.
			mMenuWidth = mScreenWidth - mMenuRightPadding;
			mHalfMenuWidth = mMenuWidth / 2;
			menu.getLayoutParams().width = mMenuWidth;
			content.getLayoutParams().width = mScreenWidth;
		}

		// The base measure runs after the widths are written, so the new layout params take effect
		// in this pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 打开菜单
	 */
	public void openMenu()
	{
		// Calling openMenu while the menu is already open does nothing, so no second scroll
		// starts.
		if (isOpen)
			return;
		smoothScrollTo(0, 0);
		isOpen = true;
		if (leftLine != null)
			leftLine.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu()
	{
		// Calling closeMenu while the menu is already closed does nothing.
		if (isOpen)
		{
			smoothScrollTo(mMenuWidth, 0);
			isOpen = false;
			if (leftLine != null)
				leftLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换菜单
	 */
	public void toggle()
	{
		if (isOpen)
		{
			closeMenu();
		} else
		{
			openMenu();
		}
	}

	public void setLeftLine(View view)
	{
		// The line's visibility is only updated on the next open, close or layout change, not at
		// the moment it is set.
		this.leftLine = view;
	}
}
