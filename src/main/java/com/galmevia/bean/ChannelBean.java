/*
 * One reply of the home channel list. data holds entries that pair a numeric-text id with a
 * display name, read through getters only.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getCategory: the home channels.
 */
public class ChannelBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * Numeric text; 12 to 15 pick the channel icons.
         */
        private String id;
        private String cat_name;

        public String getId() {
            return id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
