/*
 * Declares success, failure, cancel and completion callbacks for an operation.
 */
package com.galmevia.base;

public interface ResultCallback {

    void onSuccess();
    void onFailure();
    void onCancel();
    void onComplete();


}
