/*
 * Collects request parameters in concurrent maps and turns them into name/value pairs for a
 * form-encoded query string. Strings and ints go into stringParams. Other objects go into
 * objectParams and are flattened recursively: map entries become key[sub], list and array items
 * become key[index], and set items repeat the same key. buildParamList puts string pairs first and
 * object pairs after them. getParamString encodes that list, while toString joins the same names
 * and values without encoding.
 */
package com.http.params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds request parameters in separate maps. Only stringParams and objectParams reach the encoded
 * query string, while toString also lists stream and file entries by placeholder.
 */
public class RequestParams {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every put overload checks for
     * null before storing.
     */
    protected final ConcurrentHashMap<String, String> stringParams = new ConcurrentHashMap<String, String>();
    protected final ConcurrentHashMap<String, Object> streamParams = new ConcurrentHashMap<String, Object>();
    protected final ConcurrentHashMap<String, Object> fileParams = new ConcurrentHashMap<String, Object>();
    protected final ConcurrentHashMap<String, Object> objectParams = new ConcurrentHashMap<String, Object>();
    /**
     * Charset name handed to URLEncodedUtils.format in getParamString.
     */
    protected String encoding = "UTF-8";


    /**
     * Passing null to the map constructor skips its copy loop, so this starts with every map
     * empty.
     */
    public RequestParams() {
        this(null);
    }


    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                // Each entry goes through put(String, String), so entries with a null key or value
                // are silently skipped.
                put(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Key is null only at the top level, where the objectParams map itself is passed. Example: key
     * "user" with {name: "a", tags: ["x", "y"]} yields user[name]=a, user[tags][0]=x and
     * user[tags][1]=y.
     */
    private List<BasicNameValuePair> flattenParams(String key, Object value) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // Map, List, Object[] or Set gets recursively flattened
        if (value instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) value;
            List<?> list = new ArrayList<Object>(map.keySet());
            // Ensure consistent ordering in query string
            if (list.size() > 0 && list.get(0) instanceof Comparable<?>) {
                Collections.sort((List<? extends Comparable>) list);
            }
            for (Object nestedKey : list) {
                // Keys that are not Strings are skipped, and so are entries whose value is null.
                if (nestedKey instanceof String) {
                    Object nestedValue = map.get(nestedKey);
                    if (nestedValue != null) {
                        // With no parent key, the nested key is used as is, so top-level object
                        // params keep their plain names.
                        params.addAll(flattenParams(key == null ? (String) nestedKey
                                : String.format("%s[%s]", key, nestedKey), nestedValue));
                    }
                }
            }
        } else if (value instanceof List<?>) {
            List<?> list = (List<?>) value;
            int listSize = list.size();
            for (int nestedValueIndex = 0; nestedValueIndex < listSize; nestedValueIndex++) {
                // The index keeps the item's position in the name, e.g. "tags[2]", in Latin digits
                // whatever the device's locale.
                params.addAll(flattenParams(String.format(Locale.US, "%s[%d]", key, nestedValueIndex),
                        list.get(nestedValueIndex)));
            }
        } else if (value instanceof Object[]) {
            Object[] array = (Object[]) value;
            int arrayLength = array.length;
            for (int nestedValueIndex = 0; nestedValueIndex < arrayLength; nestedValueIndex++) {
                params.addAll(flattenParams(String.format(Locale.US, "%s[%d]", key, nestedValueIndex),
                        array[nestedValueIndex]));
            }
        } else if (value instanceof Set<?>) {
            Set<?> set = (Set<?>) value;
            for (Object nestedValue : set) {
                // Set items share one name, e.g. a set {1, 2} under "ids" gives ids=1&ids=2.
                params.addAll(flattenParams(key, nestedValue));
            }
        } else if (value != null) {
            // Leaf values are sent as their toString() text; null list or array items are dropped.
            params.add(new BasicNameValuePair(key, value.toString()));
        }
        return params;
    }


    /**
     * String entries come first, then the flattened object params. Stream and file maps are not
     * included.
     */
    protected List<BasicNameValuePair> buildParamList() {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        // ConcurrentHashMap iteration order is not insertion order, so string pairs may appear in
        // any order relative to each other.
        for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
            params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // The same name can be emitted twice if it was put both as a String and as an Object,
        // since the two maps are separate.
        params.addAll(flattenParams(null, objectParams));
        return params;
    }


    public void put(String key, int value) {
        if (key != null) {
            // Stored as decimal text, e.g. 42 becomes "42", so it is emitted with the string
            // pairs.
            stringParams.put(key, String.valueOf(value));
        }
    }


    public void put(String key, Object object) {
        if (key != null && object != null) {
            // Dispatch here depends on the static type, so a String passed as an Object lands in
            // objectParams and is emitted after all string pairs.
            objectParams.put(key, object);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }


    protected String getParamString() {
        // Form encoding escapes names and values and joins pairs with "&", e.g. "a b" becomes
        // "a+b".
        return URLEncodedUtils.format(buildParamList(), this.encoding);
    }


    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Values are appended raw, so this text may differ from getParamString when values contain
        // reserved characters.
        for (ConcurrentHashMap.Entry<String, String> entry : stringParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
        }
        for (ConcurrentHashMap.Entry<String, Object> entry : streamParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getKey());
            result.append("=");
            result.append("STREAM");
        }
        for (ConcurrentHashMap.Entry<String, Object> entry : fileParams.entrySet()) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getKey());
            result.append("=");
            result.append("FILE");
        }
        List<BasicNameValuePair> params = flattenParams(null, objectParams);
        for (BasicNameValuePair entry : params) {
            if (result.length() > 0)
                result.append("&");
            result.append(entry.getName());
            result.append("=");
            result.append(entry.getValue());
        }

        return result.toString();
    }
}
