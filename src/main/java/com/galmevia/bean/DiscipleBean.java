/*
 * Read-only page of a recruit's recruits. Each entry has nickname, time and level text but, unlike
 * PrenticeBean.Data, no id or is_have field.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getDisciple: one page of a recruit's own recruits.
 */
public class DiscipleBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private String time;
        private String level;

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getLevel() {
            return level;
        }
    }
}
