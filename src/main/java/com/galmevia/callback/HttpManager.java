/*
 * Single entry point for HTTP calls that forwards each post and get to a RequestSender installed
 * through setRequester. setRequester must be called first, because both methods call the stored
 * sender directly.
 */
package com.galmevia.callback;

import java.util.HashMap;
import java.util.Map;

public class HttpManager implements RequestSender {
    private static HttpManager instance;
    private static RequestSender requester = null;
    private Map<String, Object> params = new HashMap<>();
    private HttpManager() {
    }

    public static void setRequester(RequestSender requestSender) {
        requester = requestSender;
    }

    public static HttpManager getInstance() {
        // Creates the instance on the first call and returns that same one afterwards.
        return instance == null ? instance = new HttpManager() : instance;
    }

    @Override
    public void post(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback callback) {
        requester.post(url, params, cacheKey, tag, callback);
    }

    @Override
    public void get(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback callback) {
        requester.get(url, params, cacheKey, tag, callback);
    }
}
