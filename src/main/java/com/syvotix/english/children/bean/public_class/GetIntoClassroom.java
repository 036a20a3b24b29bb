package com.syvotix.english.children.bean.public_class;

/**
 * Reply to the GetIntoClassroom Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class GetIntoClassroom {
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

    /**
     * data -1 means entry is refused (msg says why); else url opens the classroom.
     */
    public static class DataBean {
        private int data;
        private String msg;
        private String url;

        public int getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
