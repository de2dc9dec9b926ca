/*
 * Serializable holder for one goods item's alias name, id, name, share link, thumbnail, image list
 * and detail link, set and read only through plain accessors. It repeats a subset of the fields of
 * HomeCommodityBean.Data under the same names, so one item's values can be copied field by field
 * between the two; unset fields stay null.
 */
package com.galmevia.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDetailBean implements Serializable {

    private String goods_alias_name;
    private String goods_id;
    private String name;
    private String share_link;
    private String thumb;
    /**
     * The image list is stored and returned by reference, so a list passed to setPic and changed
     * later is seen by getPic.
     */
    private List<String> pic;
    private String detail_link;

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getDetail_link() {
        return detail_link;
    }

    public void setDetail_link(String detail_link) {
        this.detail_link = detail_link;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGoods_alias_name() {
        return goods_alias_name;
    }

    public void setGoods_alias_name(String goods_alias_name) {
        this.goods_alias_name = goods_alias_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
