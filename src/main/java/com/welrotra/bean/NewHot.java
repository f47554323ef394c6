/*
 * Holds the parsed goods list, each entry with an image path, a title, and current and original
 * prices kept as strings, so any number formatting is left to whoever displays them.
 */
package com.welrotra.bean;

import java.util.List;

public class NewHot {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String img;
        public String sub_name;
        public String current_price;
        public String origin_price;

        public String getImg() {
            return img;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }
    }
}
