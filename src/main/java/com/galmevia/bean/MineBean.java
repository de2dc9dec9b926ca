/*
 * Read-only user-centre reply whose nested Data holds the profile fields as text.
 */
package com.galmevia.bean;

import java.io.Serializable;

/**
 * Reply of HttpApi.getUcenter. Travels in a Bundle to SettingActivity. wx and qq (customer
 * service) sit beside data, not inside it.
 */
public class MineBean implements Serializable {

    private Data data;
    private String wx;
    private String qq;

    public Data getData() {
        return data;
    }

    public String getWx() {
        return wx;
    }

    public String getQq() {
        return qq;
    }

    /**
     * Must also be Serializable, because serialising MineBean writes data with it, and a field
     * that cannot be serialised makes that fail with NotSerializableException.
     */
    public static class Data implements Serializable {
        private String nickname;
        /**
         * Balance as text, e.g. "30.00".
         */
        private String acc;
        private String avatar;
        /**
         * "1" everyone's start level, "2" member.
         */
        private String level;

        public String getNickname() {
            return nickname;
        }

        /**
         * Returns the balance as text, so parse it before any arithmetic.
         */
        public String getAcc() {
            return acc;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }
    }
}
