/*
 * Runnable that scrolls the prepaid screen's auto-scroll view to x 0, y 500 when run.
 */
package com.obrator.activitys;

/**
 * 屏幕向下滚动
 */
class ScrollDownRunnable implements Runnable {
    final PrepaidActivity prepaidActivity;

    ScrollDownRunnable(PrepaidActivity prepaidActivity) {
        this.prepaidActivity = prepaidActivity;
    }

    @Override
    public void run() {
        // Scroll down
        prepaidActivity.autoScrollView.scrollTo(0, 500);
    }
}
