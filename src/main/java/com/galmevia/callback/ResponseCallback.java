/*
 * Receives either a failure description or a raw reply with its cache key.
 */
package com.galmevia.callback;

public interface ResponseCallback {

    void onFailure(String desc);

    void onSuccess(String response, String cacheKey);
}
