/*
 * Package-name constants used to target or detect the two messaging apps.
 */
package com.galmevia.constant;

/**
 * Packages of the apps the share and contact screens hand over to.
 */
public class PackageNames {

    public static final String QQ = "com.tencent.mobileqq";

    public static final String WECHAT = "com.tencent.mm";
}
