package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the child's diary entries: code 0 means success; any other code comes
 * with a readable msg.
 */
public class TimeRecordListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordListBean> RecordList;

        public List<RecordListBean> getRecordList() {
            return RecordList;
        }

        /**
         * A diary entry; RecordImagePath is "" when it has no photo.
         */
        public static class RecordListBean {
            private String RecordDate;
            private String RecordContent;
            private String RecordImagePath;

            public String getRecordDate() {
                return RecordDate;
            }

            public String getRecordContent() {
                return RecordContent;
            }

            public String getRecordImagePath() {
                return RecordImagePath;
            }
        }
    }
}
