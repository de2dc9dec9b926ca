/*
 * Carries only the message text that the withdraw reply returns for display.
 */
package com.galmevia.bean;

/**
 * Reply of HttpApi.withdraw; desc is the text shown.
 */
public class WithDrawData {

    private String desc;

    public String getDesc() {
        return desc;
    }
}
