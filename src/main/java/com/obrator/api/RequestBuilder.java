/*
 * Contract for response handlers: the setters receive the code, context, target class and raw
 * bytes, and getResult then returns the parsed object.
 */
package com.obrator.api;

import android.content.Context;

public interface RequestBuilder {
    void setResponseCode(int responseCode);

    void setContext(Context context);

    void setResponseClass(Class<?> responseClass);

    void setData(byte[] data);

    Object getResult();
}
