/*
 * Holds a reply's integer status, a link, a message, and a share title and image, set and read
 * through plain accessors with no checks. It does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
package com.galmevia.bean;

public class RecinfoBean {

    private int status;
    private String rec_link;
    private String msg;
    private String share_title;
    private String share_img;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRec_link(String rec_link) {
        this.rec_link = rec_link;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getRec_link() {
        return rec_link;
    }

    public String getMsg() {
        return msg;
    }
}
