/*
 * Serializable holder for the values used to share an item: a title, money text, an image, two
 * share wording strings, an article id and a share URL. Every field is a string that starts null
 * and is read and written only through plain getters and setters.
 */
package com.galmevia.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String shareTitle;
    private String shareMoney;
    private String shareImage;
    private String share_word;
    private String client_share_word;
    private String articleId;
    /**
     * Its accessors keep the m prefix in their names, getmShareUrl and setmShareUrl, so callers
     * must use those exact names.
     */
    private String mShareUrl;

    public String getShare_word() {
        return share_word;
    }

    public void setShare_word(String share_word) {
        this.share_word = share_word;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getClient_share_word() {
        return client_share_word;
    }

    public void setClient_share_word(String client_share_word) {
        this.client_share_word = client_share_word;
    }
}
