/*
 * Maps response type names to the RequestBuilder classes that handle them. findByName resolves a
 * name to a constant, e.g. "LoginResponse" gives EnterpriseUserCallback. createResponse then
 * builds a new instance of that class on every call, so no handler is shared between requests.
 */
package com.obrator.api;

import com.obrator.callback.EnterpriseUserCallback;
import com.obrator.callback.JsonCallback;
import com.obrator.callback.StringCallback;

public enum CommandFactory {

    BaseResponse("BaseResponse", JsonCallback.class, "公用"),
    BaseResponseTest("BaseResponseTest", StringCallback.class, "公用测试"),

    LoginResponse("LoginResponse", EnterpriseUserCallback.class, "商家登陆接口");

    CommandFactory(String name, Class<? extends RequestBuilder> responseClass,
                   String description) {
        this.name = name;
        this.responseClass = responseClass;
        this.description = description;
    }

    private String name;

    private String description;

    private Class<? extends RequestBuilder> responseClass;

    public String getName() {
        return name;
    }

    public RequestBuilder createResponse() {
        RequestBuilder rb = null;
        if (responseClass != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. Any exception is
                // swallowed, so the caller receives null and must check for it.
                rb = responseClass.newInstance();
            } catch (Exception e) {
            }
        }
        return rb;
    }

    public static CommandFactory findByName(String name) {
        for (CommandFactory cf : values()) {
            if (cf.getName().equals(name))
                return cf;
        }
        // Reached for unknown names, including "BaseResponseTest"'s siblings absent from this
        // table and null, since equals(null) is false.
        return null;
    }
}
