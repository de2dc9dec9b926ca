/*
 * Plain holder of contact text (weixin, qq and tip), filled through setters. It is Serializable so
 * that a Bundle can carry it between components.
 */
package com.galmevia.bean;

import java.io.Serializable;

/**
 * Contact details handed to the contact dialogs in a Bundle.
 */
public class DeputyLevelBean implements Serializable {

    private String weixin;
    private String qq;
    private String tip;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
