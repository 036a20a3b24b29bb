package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the bookable times: code 0 means success; any other code comes with
 * a readable msg.
 */
public class YuekeDetailsTime {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A bookable slot: Duration is shown ("17:00-18:00"), Hour is the start sent back ("17:00").
     */
    public static class DataBean {
        private String Duration;
        private String Hour;

        public String getDuration() {
            return Duration;
        }

        public String getHour() {
            return Hour;
        }
    }
}
