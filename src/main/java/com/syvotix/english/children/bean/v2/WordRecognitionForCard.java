package com.syvotix.english.children.bean.v2;

import java.util.List;

/**
 * Reply to the Child_V2_WordRecognitionForCard Action: code 0 means success; any other code comes
 * with a readable msg.
 */
public class WordRecognitionForCard {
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
        private List<PracListBean> pracList;

        public List<PracListBean> getPracList() {
            return pracList;
        }

        /**
         * A card: the word's voice and the pictures to pick from.
         */
        public static class PracListBean {
            private String voice_url;
            private List<OptionsBean> options;

            public String getVoice_url() {
                return voice_url;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            /**
             * rightOption 1 marks the right picture.
             */
            public static class OptionsBean {
                private String img_url;
                private int rightOption;

                public String getImg_url() {
                    return img_url;
                }

                public int getRightOption() {
                    return rightOption;
                }
            }
        }
    }
}
