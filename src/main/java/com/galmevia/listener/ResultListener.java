/*
 * Listener with one callback for no data and one for a typed result.
 */
package com.galmevia.listener;

/**
 * 数据监听
 */

public interface ResultListener<T> {

    void onEmpty();

    void onResult(T t);
}
