package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the request for the tags a child can choose: code 0 means success; any other code comes
 * with a readable msg.
 */
public class GetUserTagsListBean {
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
        private List<TagListBean> TagList;

        public List<TagListBean> getTagList() {
            return TagList;
        }

        /**
         * A tag with its unselected (out) and selected (in) image paths.
         */
        public static class TagListBean {
            private String TagName;
            private String OutImagePath;
            private String InImagePath;

            public String getTagName() {
                return TagName;
            }

            public String getOutImagePath() {
                return OutImagePath;
            }

            public String getInImagePath() {
                return InImagePath;
            }
        }
    }
}
