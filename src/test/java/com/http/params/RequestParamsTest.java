/*
 * Checks that RequestParams encodes list and array values as indexed keys in Latin digits under an
 * Arabic default locale, and that null items are skipped without renumbering the items that
 * follow.
 */
package com.http.params;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class RequestParamsTest {

	@Test
	public void listAndArrayItemsKeepLatinIndexesAndNullItemsAreLeftOut() {
		Locale before = Locale.getDefault();
		Locale.setDefault(new Locale("ar"));
		try {
			RequestParams params = new RequestParams();
			params.put("tags", Arrays.asList("x", null, "y"));
			params.put("ids", new Object[] { "7", null });

			assertEquals("ids[0]=7&tags[0]=x&tags[2]=y", params.toString());
		} finally {
			// Restores the default locale so that later tests run unaffected.
			Locale.setDefault(before);
		}
	}
}
