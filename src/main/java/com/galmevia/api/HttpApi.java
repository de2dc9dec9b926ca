/*
 * Builds the backend's POST requests. Each public method fills a HashMap of form params whose
 * values are all Strings, with ints turned into text, and passes it with the endpoint name to
 * post. post prefixes getBaseUrl and forwards everything to HttpManager's singleton. params(prefs)
 * seeds the map with the stored token and params(prefs, page) adds the page number, so
 * authenticated calls share one shape. Replies come back through the JsonResponseHandler typed
 * with each endpoint's bean, and nothing here waits for or inspects them.
 */
package com.galmevia.api;

import com.galmevia.bean.ChannelBean;
import com.galmevia.bean.CommonData;
import com.galmevia.bean.DiscipleBean;
import com.galmevia.bean.HomeCommodityBean;
import com.galmevia.bean.LoginBean;
import com.galmevia.bean.MineBean;
import com.galmevia.bean.MyOderBean;
import com.galmevia.bean.PrenticeBean;
import com.galmevia.bean.RecinfoBean;
import com.galmevia.bean.RecruitBean;
import com.galmevia.bean.SendCodeBean;
import com.galmevia.bean.SignBean;
import com.galmevia.bean.SkillBean;
import com.galmevia.bean.UserLevelBean;
import com.galmevia.bean.VersionData;
import com.galmevia.bean.WithDrawBean;
import com.galmevia.bean.WithDrawData;
import com.galmevia.bean.WithDrawRecordingData;
import com.galmevia.callback.HttpManager;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.AppConstants;
import com.galmevia.utils.PreferenceStore;

import java.util.HashMap;

/**
 * The backend's requests. Each posts its form params (all String values) through HttpManager;
 * every request but sendCode and login carries the user's token. cacheKey and tag are handed on.
 */
public class HttpApi {

    /**
     * The backend address; -Dgalmevia.api=... points it elsewhere.
     */
    public static String getBaseUrl() {
        // The property is read on every call, so changing it affects only later requests. Because
        // post appends the path directly, a replacement value needs its trailing slash, or "login"
        // would be glued onto the last path segment.
        return System.getProperty("galmevia.api", "http://api.mall.example/shopapi/");
    }

    private static HashMap<String, Object> params(PreferenceStore prefs) {
        HashMap<String, Object> params = new HashMap<>();
        // Falls back to an empty token when nothing is stored under AppConstants.tokenKey, so the
        // request is still sent and the server decides how to answer.
        params.put("token", prefs.getString(AppConstants.tokenKey, ""));
        return params;
    }

    private static HashMap<String, Object> params(PreferenceStore prefs, int page) {
        HashMap<String, Object> params = params(prefs);
        // The page goes out as text, so page 2 becomes "2"; this class sends no numeric form
        // values.
        params.put("page", String.valueOf(page));
        return params;
    }

    private static void post(String path, HashMap<String, Object> params, String cacheKey, Object tag, JsonResponseHandler<?> cb) {
        // HttpManager receives the full URL, for example the base followed by "getCategory", along
        // with the unchanged cacheKey and tag.
        HttpManager.getInstance().post(getBaseUrl() + path, params, cacheKey, tag, cb);
    }

    public static void sendCode(String encryptedPhone, String phone, String type, String cacheKey, Object tag, JsonResponseHandler<SendCodeBean> cb) {
        // Starts from an empty map rather than params(prefs), so no token is sent. encryptedPhone
        // goes out as the sign param exactly as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sign", encryptedPhone);
        params.put("phone", phone);
        params.put("type", type);
        post("sendCode", params, cacheKey, tag, cb);
    }

    public static void login(String phone, String validateCode, String referrer, String cacheKey, Object tag, JsonResponseHandler<LoginBean> cb) {
        // No token is sent here either; the LoginBean reply is the one that carries a token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", validateCode);
        params.put("referrer", referrer);
        post("login", params, cacheKey, tag, cb);
    }

    public static void checkVersion(PreferenceStore prefs, int versionCode, String cacheKey, Object tag, JsonResponseHandler<VersionData> cb) {
        HashMap<String, Object> params = params(prefs);
        // versionCode is sent as text under version, so 12 becomes "12".
        params.put("version", String.valueOf(versionCode));
        post("checkVersion", params, cacheKey, tag, cb);
    }

    public static void getCategory(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<ChannelBean> cb) {
        post("getCategory", params(prefs), cacheKey, tag, cb);
    }

    /**
     * The home goods list; an empty categoryId means all goods.
     */
    public static void getGoodList(PreferenceStore prefs, int page, String categoryId, String cacheKey, Object tag, JsonResponseHandler<HomeCommodityBean> cb) {
        HashMap<String, Object> params = params(prefs, page);
        // cat_id is always put, even when it is empty, so the key is present in every getGoodList
        // request.
        params.put("cat_id", categoryId);
        post("getGoodList", params, cacheKey, tag, cb);
    }

    /**
     * type 1 is the home strip, 2 the "look more" list.
     */
    public static void getHotList(PreferenceStore prefs, int page, int type, String cacheKey, Object tag, JsonResponseHandler<HomeCommodityBean> cb) {
        HashMap<String, Object> params = params(prefs, page);
        // type is turned into text, so the codes 1 and 2 arrive as "1" and "2".
        params.put("type", String.valueOf(type));
        post("getHotList", params, cacheKey, tag, cb);
    }

    public static void getCatList(PreferenceStore prefs, int page, String categoryId, String cacheKey, Object tag, JsonResponseHandler<HomeCommodityBean> cb) {
        // Takes the same params as getGoodList; only the endpoint differs.
        HashMap<String, Object> params = params(prefs, page);
        params.put("cat_id", categoryId);
        post("getCatList", params, cacheKey, tag, cb);
    }

    public static void getPrentice(PreferenceStore prefs, int page, String cacheKey, Object tag, JsonResponseHandler<PrenticeBean> cb) {
        post("getPrentice", params(prefs, page), cacheKey, tag, cb);
    }

    /**
     * The recruits of the recruit with id userId.
     */
    public static void getDisciple(PreferenceStore prefs, int page, String userId, String cacheKey, Object tag, JsonResponseHandler<DiscipleBean> cb) {
        HashMap<String, Object> params = params(prefs, page);
        // uid names whose recruits are listed, while the token still identifies the caller.
        params.put("uid", userId);
        post("getDisciple", params, cacheKey, tag, cb);
    }

    public static void getRecInfo(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<RecinfoBean> cb) {
        post("getRecInfo", params(prefs), cacheKey, tag, cb);
    }

    public static void getSkill(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<SkillBean> cb) {
        post("getSkill", params(prefs), cacheKey, tag, cb);
    }

    /**
     * Level "2" is a member; "1" answers with the upgrade contacts.
     */
    public static void getUserLevel(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<UserLevelBean> cb) {
        // APP.userlevel is the shown caller, and it sorts the reply by the level text.
        post("getUserLevel", params(prefs), cacheKey, tag, cb);
    }

    public static void getUcenter(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<MineBean> cb) {
        post("getUcenter", params(prefs), cacheKey, tag, cb);
    }

    public static void sign(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<SignBean> cb) {
        post("sign", params(prefs), cacheKey, tag, cb);
    }

    public static void getMoney(PreferenceStore prefs, String cacheKey, Object tag, JsonResponseHandler<WithDrawBean> cb) {
        post("getMoney", params(prefs), cacheKey, tag, cb);
    }

    public static void withdraw(PreferenceStore prefs, String money, String cacheKey, Object tag, JsonResponseHandler<WithDrawData> cb) {
        HashMap<String, Object> params = params(prefs);
        // money is sent exactly as the caller's text, without parsing.
        params.put("money", money);
        post("withdraw", params, cacheKey, tag, cb);
    }

    public static void getMyWithDraw(PreferenceStore prefs, int page, String select, String cacheKey, Object tag, JsonResponseHandler<WithDrawRecordingData> cb) {
        HashMap<String, Object> params = params(prefs, page);
        // select is passed through verbatim.
        params.put("select", select);
        post("getMyWithDraw", params, cacheKey, tag, cb);
    }

    /**
     * Order commissions.
     */
    public static void getOrderList(PreferenceStore prefs, int page, String cacheKey, Object tag, JsonResponseHandler<RecruitBean> cb) {
        // getOrderList, getRecruit and getMyIncome take identical params and all parse into
        // RecruitBean; only the path tells them apart.
        post("getOrderList", params(prefs, page), cacheKey, tag, cb);
    }

    /**
     * Recruit rewards.
     */
    public static void getRecruit(PreferenceStore prefs, int page, String cacheKey, Object tag, JsonResponseHandler<RecruitBean> cb) {
        post("getRecruit", params(prefs, page), cacheKey, tag, cb);
    }

    /**
     * Other incomes.
     */
    public static void getMyIncome(PreferenceStore prefs, int page, String cacheKey, Object tag, JsonResponseHandler<RecruitBean> cb) {
        post("getMyIncome", params(prefs, page), cacheKey, tag, cb);
    }

    public static void getMyOrder(PreferenceStore prefs, int page, String type, String cacheKey, Object tag, JsonResponseHandler<MyOderBean> cb) {
        HashMap<String, Object> params = params(prefs, page);
        // type is already text here, unlike the int type of getHotList.
        params.put("type", type);
        post("getMyOrder", params, cacheKey, tag, cb);
    }

    public static void modify(PreferenceStore prefs, String nickname, String cacheKey, Object tag, JsonResponseHandler<CommonData> cb) {
        HashMap<String, Object> params = params(prefs);
        // nickname goes out as given, and the reply parses into CommonData.
        params.put("nickname", nickname);
        post("modify", params, cacheKey, tag, cb);
    }

    /**
     * Records a share; channel and kind are the codes the share code passes.
     */
    public static void reportShare(PreferenceStore prefs, String money, String articleId, int channel, int kind, String url, String cacheKey, Object tag, JsonResponseHandler<CommonData> cb) {
        HashMap<String, Object> params = params(prefs);
        params.put("money", money);
        params.put("article_id", articleId);
        // channel and kind are ints turned into text, while money, articleId and url are sent
        // exactly as the caller passes them.
        params.put("channel", String.valueOf(channel));
        params.put("kind", String.valueOf(kind));
        params.put("url", url);
        post("reportShare", params, cacheKey, tag, cb);
    }
}
