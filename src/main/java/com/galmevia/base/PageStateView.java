/*
 * Declares the four page states a screen can be asked to show.
 */
package com.galmevia.base;

public interface PageStateView {

    void showEmptyView();

    void showFailView();

    void showLoadingView();

    void showContentView();
}
