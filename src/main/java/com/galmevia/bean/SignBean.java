/*
 * Read-only sign reply that exposes only its desc text.
 */
package com.galmevia.bean;

/**
 * Reply of HttpApi.sign; desc is the text shown.
 */
public class SignBean {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
