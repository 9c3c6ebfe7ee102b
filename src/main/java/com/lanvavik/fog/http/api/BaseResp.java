package com.lanvavik.fog.http.api;

/**
 * Envelope that HttpRespInterceptor wraps every v3 response in: the payload in t, the HTTP status
 * in code (200 for any success) and "success" or the raw error body in msg.
 */
public class BaseResp<T> {
    public T t;
    public int code;
    public String msg;
}
