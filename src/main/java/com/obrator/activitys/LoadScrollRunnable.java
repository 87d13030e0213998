package com.obrator.activitys;

/**
 * Scrolls LoadActivity's scroll view to the absolute position x 0, y 150.
 */
class LoadScrollRunnable implements Runnable {

    final LoadActivity activity;

    LoadScrollRunnable(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is an absolute scroll, so repeated runs land on the same spot.
        activity.scrollView.scrollTo(0, 150);
    }
}
