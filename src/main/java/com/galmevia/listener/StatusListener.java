/*
 * Result listener with an extra onProgress callback of the result's type.
 */
package com.galmevia.listener;

/**
 * 状态监听
 */

public interface StatusListener<T> {

    void onEmpty();

    void onResult(T t);

    void onProgress(T t);

}
