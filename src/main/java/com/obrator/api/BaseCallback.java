/*
 * Stores the status code, context, target class and raw bytes handed over through the
 * RequestBuilder setters. getResult delegates to the subclass's parseResponse, which can read them
 * back through getResponseData, getContext and getResponseType.
 */
package com.obrator.api;

import android.content.Context;

public abstract class BaseCallback implements RequestBuilder {

    private Class<?> responseClass;

    public Class<?> getResponseType() {
        return responseClass;
    }

    @Override
    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public Object getResult() {
        return parseResponse();
    }

    /**
     * Runs on every getResult call, so the bytes are parsed again each time rather than cached.
     */
    public abstract Object parseResponse();

    private int responseCode;

    private byte[] data;

    private Context context;

    public byte[] getResponseData() {
        return data;
    }

    public Context getContext() {
        return context;
    }
}
