/*
 * Contract for sending a request with its URL, parameters, cache key and tag, plus a
 * ResponseCallback that receives the reply.
 */
package com.galmevia.callback;

import java.util.Map;

/**
 * 请求发送类
 */
public interface RequestSender {

    void post(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback callback);

    void get(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback callback);

}
