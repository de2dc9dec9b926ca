// Stands in for OkGo 3.x com.lzy.okgo.model.Progress: how far a download is.
package com.lzy.okgo.model;

/**
 * OkGo's Progress also carries currentSize, totalSize and speed.
 */
public class Progress {
    /** 0..1 of the total size. */
    public float fraction;
}
