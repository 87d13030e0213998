/*
 * Checks that a failed or empty answer from the server is reported to common/api_error while the
 * screen still acts on it. One case uses the shared server. The other uses a local server of its
 * own that answers every request with 204.
 */
package com.obrator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obrator.R;
import com.obrator.activitys.PhoneSearchActivity;
import com.obrator.activitys.ScreenTestBase;
import com.obrator.activitys.UserInfoEditActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A response with one of the listed statuses, on a request made with responseCheck, is reported
 * to common/api_error, and the screen still gets the answer.
 */
public class HttpUtilTest extends ScreenTestBase {

	private String lastRequest() {
		List<String> requests = server.requests();
		return requests.get(requests.size() - 1);
	}

	@Test
	public void badRequestIsReportedAndTheScreenStillGetsTheAnswer() throws Exception {
		login("shop1", "pass1");
		// 13800005678 is already customer 1's number, so the add request fails.
		Intent child = new Intent().putExtra("PhoneNumber", "13800005678");
		UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, child).setup().get();
		((EditText) edit.findViewById(R.id.user_edit_birthday)).setText("1990-05-12");

		edit.findViewById(R.id.btn_save).performClick();
		waitFor(() -> lastRequest().startsWith("POST common/api_error"));

		String report = lastRequest();
		// The report names the path with its slash escaped as "\/" in the JSON body. The screen
		// shows the server's message and stays open.
		assertTrue(report, report.contains("\"err_type\":1") && report.contains("customer\\/add"));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void noContentIsReportedToo() throws Exception {
		login("shop1", "pass1");
		PhoneSearchActivity search = Robolectric.buildActivity(PhoneSearchActivity.class).setup().get();
		final List<String> received = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system pick a free port. The base URL is then pointed at it for this
		// test only, because each test's setup sets it again.
		HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", exchange -> {
			received.add(exchange.getRequestURI().getPath() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 204 with no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		own.start();
		HttpUtil.URL = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
		try {
			search.findViewById(R.id.menu_online).performClick();
			// Waits for two requests: the version request, then its error report.
			waitFor(() -> received.size() == 2);
		} finally {
			own.stop(0);
		}

		assertTrue(received.get(0).startsWith("/enterprise/app_version"));
		assertTrue(received.get(1), received.get(1).startsWith("/common/api_error") && received.get(1).contains("\"err_type\":1"));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Even with no content, the screen still ends with the newest-version toast for 1.0.
		assertEquals(search.getString(R.string.text_version_update_newest, 1.0), ShadowToast.getTextOfLatestToast());
	}
}
