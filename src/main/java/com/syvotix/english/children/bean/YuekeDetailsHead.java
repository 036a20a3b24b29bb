package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the bookable teachers: code 0 means success; any other code comes with a
 * readable msg.
 */
public class YuekeDetailsHead {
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
     * A teacher that can be booked.
     */
    public static class DataBean {
        private int TUID;
        private String FullName;
        private String TutorPic;

        public int getTUID() {
            return TUID;
        }

        public String getFullName() {
            return FullName;
        }

        public String getTutorPic() {
            return TutorPic;
        }
    }
}
