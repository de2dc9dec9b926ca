/*
 * Read-only level reply. APP.userlevel sends a null data to onEmpty, level "2" to onResult, and
 * any other level, including null, to onProgress.
 */
package com.galmevia.bean;

/**
 * Reply of HttpApi.getUserLevel. Level "2" is a member; "1" gets the upgrade dialog from wx, qq and
 * tip.
 */
public class UserLevelBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String wx;
        private String qq;
        private String tip;
        private String level;

        public String getWx() {
            return wx;
        }

        public String getQq() {
            return qq;
        }

        public String getTip() {
            return tip;
        }

        public String getLevel() {
            return level;
        }
    }
}
