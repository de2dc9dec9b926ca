package com.galmevia.bean;

/**
 * Reply of HttpApi.sendCode; only its status counts.
 */
public class SendCodeBean {
}
