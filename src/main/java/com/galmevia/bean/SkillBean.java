/*
 * Read-only how-to-earn reply. Its nested Data holds contact text, tip, title, the address of the
 * rule page and the user's level.
 */
package com.galmevia.bean;

/**
 * Reply of HttpApi.getSkill: the how-to-earn page.
 */
public class SkillBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String wx;
        private String qq;
        private String tip;
        /**
         * Address of the rule page.
         */
        private String rule;
        private String title;
        /**
         * The user's level as a number; 1 shows the contact panel.
         */
        private int level;

        public String getWx() {
            return wx;
        }

        public String getQq() {
            return qq;
        }

        public String getTip() {
            return tip;
        }

        public String getRule() {
            return rule;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Unlike the text levels in the other beans, this is an int compared as a number, and it
         * stays 0 if it is never filled.
         */
        public int getLevel() {
            return level;
        }
    }
}
