/*
 * Read-only page of income records shared by three endpoints, so only the caller knows which list
 * a page came from. Every field is text.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getOrderList, getRecruit and getMyIncome: one page of income records.
 */
public class RecruitBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String time;
        /**
         * Source code: "2" own, "3"/"4" first/second-level order, "5"/"6" first/second-level
         * recruit; other incomes carry their text.
         */
        private String from;
        /**
         * money is text, so parse it before summing.
         */
        private String money;
        private String type;

        public String getTime() {
            return time;
        }

        public String getFrom() {
            return from;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
