/*
 * Read-only page of the user's recruits. Each entry carries nickname, time, level, id and is_have
 * as text, the same facts FriendsBean holds, but under nickname instead of name.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getPrentice: one page of the user's recruits.
 */
public class PrenticeBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private String time;
        private String level;
        private String id;
        private String is_have;

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getLevel() {
            return level;
        }

        /**
         * id is the value to pass as userId to HttpApi.getDisciple to list this recruit's own
         * recruits.
         */
        public String getId() {
            return id;
        }

        public String getIs_have() {
            return is_have;
        }
    }
}
