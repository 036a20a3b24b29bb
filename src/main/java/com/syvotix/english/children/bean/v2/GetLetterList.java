/*
 * Holds a letter list: an int code, a message, an int server time and a DataBean that pairs an int
 * LearnIndex with a list of LetterListBean entries. Each entry holds an int LID, a black image URL
 * and a color image URL. The classes only store and return values, and nothing relates LearnIndex
 * to a position in LetterList or checks that it is in range. The toString methods nest, so
 * printing the holder renders the whole tree, with the list shown by List's own bracketed,
 * comma-separated form.
 */
package com.syvotix.english.children.bean.v2;

import java.util.List;

public class GetLetterList {

    private int code;
    private String msg;
    private DataBean data;
    private int ServerTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getServerTime() {
        return ServerTime;
    }

    public void setServerTime(int serverTime) {
        ServerTime = serverTime;
    }

    @Override
    public String toString() {
        // Unlike the other holders in this package, these toString outputs start with the class
        // name; a fresh instance prints as GetLetterList{code=0, msg='null', data=null,
        // ServerTime=0}.
        return "GetLetterList{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", ServerTime=" + ServerTime +
                '}';
    }

    public static class DataBean {

        private int LearnIndex;
        /**
         * The getter returns this same list reference rather than a copy, so changes made through
         * it change the bean; it stays null until set.
         */
        private List<LetterListBean> LetterList;

        public int getLearnIndex() {
            return LearnIndex;
        }

        public void setLearnIndex(int learnIndex) {
            LearnIndex = learnIndex;
        }

        public List<LetterListBean> getLetterList() {
            return LetterList;
        }

        public void setLetterList(List<LetterListBean> letterList) {
            LetterList = letterList;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "LearnIndex=" + LearnIndex +
                    ", LetterList=" + LetterList +
                    '}';
        }

        public static class LetterListBean {

            /**
             * LID is an int, so an entry whose LID was never set reports 0.
             */
            private int LID;
            private String img_black_url;
            private String img_color_url;

            public int getLID() {
                return LID;
            }

            public void setLID(int LID) {
                this.LID = LID;
            }

            public String getImg_black_url() {
                return img_black_url;
            }

            public void setImg_black_url(String img_black_url) {
                this.img_black_url = img_black_url;
            }

            public String getImg_color_url() {
                return img_color_url;
            }

            public void setImg_color_url(String img_color_url) {
                this.img_color_url = img_color_url;
            }

            @Override
            public String toString() {
                // Each entry prints as LetterListBean{LID=..., img_black_url='...',
                // img_color_url='...'}, and the enclosing list joins these inside brackets.
                return "LetterListBean{" +
                        "LID=" + LID +
                        ", img_black_url='" + img_black_url + '\'' +
                        ", img_color_url='" + img_color_url + '\'' +
                        '}';
            }
        }
    }
}
