package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the bookable days: code 0 means success; any other code comes with a
 * readable msg.
 */
public class YuekeDetailsDate {
    private int code;
    private String msg;
    private List<DateBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DateBean> getData() {
        return data;
    }

    /**
     * A bookable day, "yyyy-MM-dd"; Isfull 0 = places left.
     */
    public static class DateBean {
        private String Time;
        private int Isfull;

        public String getTime() {
            return Time;
        }

        public int getIsfull() {
            return Isfull;
        }
    }
}
