/*
 * Holds a parsed reply made of an integer status and a list of goods entries. Each entry carries
 * names, an id, price strings, a sales count, image addresses and two links. Objects are filled
 * only through setters and read back through getters, with no checks or conversions, so any field
 * never set stays null, or 0 for status. The outer class and its nested entry type both implement
 * Serializable, so the whole tree can go through Java serialization as long as the lists it holds
 * are serializable too.
 */
package com.galmevia.bean;

import java.io.Serializable;
import java.util.List;

public class HomeCommodityBean implements Serializable {

    /**
     * Stays 0 when never set, since int fields default to 0.
     */
    private int status;
    /**
     * Null until setData is called; getData hands back the same list reference it was given, so
     * changes made through either side are shared.
     */
    private List<Data> data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One goods entry. Prices and counts are kept as strings, so callers must parse them before
     * doing arithmetic, and a parse failure surfaces in the caller, not here.
     */
    public static class Data implements Serializable {

        private String goods_alias_name;
        private String goods_id;
        private String name;
        private String per;
        private String min_price;
        private String max_price;
        private String price;
        private String level_two;
        private String sell_num;
        private String thumb;
        private String attention;
        private String lev1;
        private String lev2;
        private String share_link;
        private String detail_link;
        /**
         * Image list kept by reference, like the outer data list; null when never set.
         */
        private List<String> pic;

        public void setGoods_alias_name(String goods_alias_name) {
            this.goods_alias_name = goods_alias_name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPer(String per) {
            this.per = per;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLevel_two(String level_two) {
            this.level_two = level_two;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public void setLev1(String lev1) {
            this.lev1 = lev1;
        }

        public void setLev2(String lev2) {
            this.lev2 = lev2;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setDetail_link(String detail_link) {
            this.detail_link = detail_link;
        }

        public String getGoods_alias_name() {
            return goods_alias_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getPer() {
            return per;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getPrice() {
            return price;
        }

        public String getLevel_two() {
            return level_two;
        }

        public String getSell_num() {
            return sell_num;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAttention() {
            return attention;
        }

        public String getLev1() {
            return lev1;
        }

        public String getLev2() {
            return lev2;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getDetail_link() {
            return detail_link;
        }
    }
}
