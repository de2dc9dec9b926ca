/*
 * Read-only page of orders. Each Data entry keeps every field as text, including sell_price,
 * profit and addtime, so callers format or parse them themselves.
 */
package com.galmevia.bean;

import java.util.List;

/**
 * Reply of HttpApi.getMyOrder: one page of the user's orders.
 */
public class MyOderBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String status_desc;
        private String addtime;
        private String name;
        private String tag;
        /**
         * Prices and profit arrive as text such as "30.00", not as numbers.
         */
        private String sell_price;
        private String profit;
        private String thumb;

        public String getStatus_desc() {
            return status_desc;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getProfit() {
            return profit;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
