/*
 * Holds material for a word exercise in an outer holder with code, msg, data and ServerTime. The
 * DataBean's pracList is a list of lists of PracListBean items, each holding an image URL, word
 * text, an int rightOption and a voice URL. None of these classes implements Parcelable, and they
 * only store and return the values set on them.
 */
package com.syvotix.english.children.bean.v2;

import java.util.List;

public class WordMemoryForTurn {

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

    public static class DataBean {
        /**
         * Two levels: the outer list groups items, and each inner list holds one group. For
         * example, pracList.get(1).get(0) is the first item of the second group. The outer list is
         * null until set, and nothing here makes the inner lists equal in length.
         */
        private List<List<PracListBean>> pracList;

        public List<List<PracListBean>> getPracList() {
            return pracList;
        }

        public void setPracList(List<List<PracListBean>> pracList) {
            this.pracList = pracList;
        }

        public static class PracListBean {

            private String img_url;
            private String word_text;
            /**
             * An unset rightOption reads as 0, so a bean that was never given one cannot be told
             * apart from one explicitly set to 0.
             */
            private int rightOption;
            private String voice_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getWord_text() {
                return word_text;
            }

            public void setWord_text(String word_text) {
                this.word_text = word_text;
            }

            public int getRightOption() {
                return rightOption;
            }

            public void setRightOption(int rightOption) {
                this.rightOption = rightOption;
            }

            public String getVoice_url() {
                return voice_url;
            }

            public void setVoice_url(String voice_url) {
                this.voice_url = voice_url;
            }
        }
    }
}
