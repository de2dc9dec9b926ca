// Stands in for OkGo 3.x com.lzy.okgo.model.Response: the converted body, or the failure.
package com.lzy.okgo.model;

/**
 * OkGo's Response also carries the code, headers and raw response.
 */
public class Response<T> {
    private T body;
    private Throwable exception;

    public static <T> Response<T> success(T body) {
        Response<T> r = new Response<>();
        r.body = body;
        return r;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> r = new Response<>();
        r.exception = exception;
        return r;
    }

    /** null for an error. */
    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
