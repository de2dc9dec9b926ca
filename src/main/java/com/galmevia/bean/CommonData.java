package com.galmevia.bean;

/**
 * Reply with nothing beyond status and desc (HttpApi.modify, HttpApi.reportShare).
 */
public class CommonData {
}
