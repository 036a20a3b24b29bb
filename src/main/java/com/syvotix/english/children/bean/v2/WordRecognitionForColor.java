package com.syvotix.english.children.bean.v2;

import java.util.List;

/**
 * Reply to the Child_V2_WordRecognitionForColor Action: code 0 means success; any other code comes
 * with a readable msg.
 */
public class WordRecognitionForColor {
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
     * color_img is the whole coloured picture; each practice item is one of its parts.
     */
    public static class DataBean {
        private String color_img;
        private List<PracListBean> pracList;

        public String getColor_img() {
            return color_img;
        }

        public List<PracListBean> getPracList() {
            return pracList;
        }

        public static class PracListBean {
            private String word_voice_url;
            private String recognition_color_img;
            private String recognition_black_img;

            public String getWord_voice_url() {
                return word_voice_url;
            }

            public String getRecognition_color_img() {
                return recognition_color_img;
            }

            public String getRecognition_black_img() {
                return recognition_black_img;
            }
        }
    }
}
