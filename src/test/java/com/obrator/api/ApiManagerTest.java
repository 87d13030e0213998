/*
 * Checks that an uncaught exception, once the exception service has been created, ends up in a log
 * file in LogUtil.DIR that names the exception.
 */
package com.obrator.api;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.obrator.activitys.ScreenTestBase;
import com.obrator.service.ExceptionCatchService;
import com.obrator.util.LogUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class ApiManagerTest extends ScreenTestBase {

	/**
	 * Returns the first .log file whose text holds the marker, or null. A missing directory makes
	 * listFiles return null and counts as empty.
	 */
	private static File logWith(String marker) throws Exception {
		File[] files = new File(LogUtil.DIR).listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".log") && new String(Files.readAllBytes(file.toPath())).contains(marker)) {
				return file;
			}
		}
		return null;
	}

	@Test
	public void uncaughtExceptionOnTheMainThreadIsSavedAsALogFile() throws Exception {
		Robolectric.buildService(ExceptionCatchService.class).create();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// nanoTime makes the marker unique, so a log left by an earlier run cannot match.
		final String marker = "crash-" + System.nanoTime();

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException(marker));

		waitFor(() -> logWith(marker) != null);
		File log = logWith(marker);
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("IllegalStateException"));
		// Deletes the file so it does not stay behind between runs.
		log.delete();
	}
}
