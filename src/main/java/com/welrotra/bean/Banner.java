/*
 * Holds parsed banner entries, each an image path and a link target.
 */
package com.welrotra.bean;

import java.util.List;

public class Banner {

    public List<DataBean> data;

    public static class DataBean {
        public String img;
        public String url;
    }
}
