/*
 * Holds the parsed reply that lists word groups. Code and msg sit at the top, and data wraps the
 * list of groups, each with its WTID, name and picture. It has no setters.
 */
package com.syvotix.english.children.bean.v2;

import java.util.List;

/**
 * Reply to the Child_V2_WordTypeList Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class WordTypeList {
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
        private List<WordTypeListBean> WordTypeList;

        public List<WordTypeListBean> getWordTypeList() {
            return WordTypeList;
        }

        /**
         * A word group.
         */
        public static class WordTypeListBean {
            /**
             * WTID identifies the group. An absent key leaves 0, so a missing id cannot be told
             * apart from an id of 0.
             */
            private int WTID;
            private String name;
            private String img_url;

            public int getWTID() {
                return WTID;
            }

            public String getName() {
                return name;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
