/*
 * Holds application-wide keys, messages and settings as static fields. Many of them are not final,
 * so code can reassign them at runtime. screenHeight and screenWidth start at zero and stay zero
 * until some code assigns them.
 */
package com.galmevia.constant;

public class AppConstants {

    public static final String codeOne = "1";
    public static final String codeValue = "342414";

    public static int screenHeight = 0 ;

    public static int screenWidth;

    public  static final String loginFromKey = "loginFrom";
    public  static final String userLevelKey = "userLevel";

    public  static String prefFileName ="cyxk_share_mail.shared";

    public static  String defaultText = "";

    public static String networkErrorMsg = "当前网络异常，请您稍后再试";

    public static String homeModuleKey = "homeModle";

    public static String homeModulePositionKey = "homeModlePosition";

    public static String networkErrorTip = "当前网络异常，请您稍后再试";

    public static String webShareBeanKey = "web_share_bean";

    public static String currentSaveNewCodeKey = "currentSaveNewCode";

    public static String currentSaveLastCodeKey = "currentSaveLastCode";

    public static String tokenKey ="token";

    public static String userKey ="user";

    public static String friendsBeanKey ="friendsBean";

    public static String mineBeanKey ="mineBean";

    public static String upgradeMemberTip = "您当前还不是会员请升级";

    /**
     * The gap in milliseconds that isFastClick waits before it accepts another click. Changing
     * this value affects only throttle windows that start afterwards.
     */
    public static long clickIntervalMillis = 1000;

    public static String channelKey ="channel";

    public static String channelTitleKey ="channel_title";

    public static String typeKey ="type";
}
