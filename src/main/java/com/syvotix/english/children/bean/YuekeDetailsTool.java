package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the classroom tools: code 0 means success; any other code comes with a
 * readable msg.
 */
public class YuekeDetailsTool {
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
     * A classroom tool: id and name.
     */
    public static class DataBean {
        private int ClassTools;
        private String ClassToolsName;

        public int getClassTools() {
            return ClassTools;
        }

        public String getClassToolsName() {
            return ClassToolsName;
        }
    }
}
