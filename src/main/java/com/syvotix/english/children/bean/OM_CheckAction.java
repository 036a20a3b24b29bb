package com.syvotix.english.children.bean;

/**
 * Reply to the OM_CheckAction Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class OM_CheckAction {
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
     * Action "0" means the follow reward is on offer.
     */
    public static class DataBean {
        private String Action;

        public String getAction() {
            return Action;
        }
    }
}
