/*
 * Models one page of withdrawal records: an outer list of Data rows, each holding the request
 * time, approval time, amount and status, all kept as text. WithDrawRecordingFragment takes these
 * rows page by page.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getMyWithDraw: one page of withdrawal records.
 */
public class WithDrawRecordingData {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String time;
        /**
         * Kept as text like every field here; nothing is parsed in this class.
         */
        private String approve_time;
        private String money;
        /**
         * "0" under review, "1" paid, anything else refused.
         */
        private String status;

        public String getTime() {
            return time;
        }

        public String getApprove_time() {
            return approve_time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}
