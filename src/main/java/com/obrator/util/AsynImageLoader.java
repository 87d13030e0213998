/*
 * Loads a remote image into an ImageView. The placeholder is set at once on the calling thread, a
 * new thread is started per call to download and decode the image, and the bitmap is posted back
 * to the main looper.
 */
package com.obrator.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a placeholder, fetches the image off the main thread and sets it on the main thread.
 */
public class AsynImageLoader {

	public void showImageAsyn(final ImageView imageView, final String url, int placeholderResId) {
		imageView.setImageResource(placeholderResId);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A failed connection or read is only logged, so the placeholder stays shown.
					LogUtils.e(LogUtil.TITLE, "image:" + e);
				}
			}
		}.start();
	}
}
