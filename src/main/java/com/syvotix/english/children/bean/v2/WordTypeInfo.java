package com.syvotix.english.children.bean.v2;

/**
 * Reply to the Child_V2_WordTypeInfo Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class WordTypeInfo {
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
     * A word group's progress: each *_learn is a step state (1, 2 or 3) and each *_score its score;
     * memoryType and recognitionType pick the game of steps 1 and 2.
     */
    public static class DataBean {
        private String img_url;
        private int word_learn;
        private int memory_learm;
        private int recognition_learn;
        private int word_score;
        private int memort_score;
        private int recognition_score;
        private int memoryType;
        private int recognitionType;

        public String getImg_url() {
            return img_url;
        }

        public int getWord_learn() {
            return word_learn;
        }

        public int getMemory_learm() {
            return memory_learm;
        }

        public int getRecognition_learn() {
            return recognition_learn;
        }

        public int getWord_score() {
            return word_score;
        }

        public int getMemort_score() {
            return memort_score;
        }

        public int getRecognition_score() {
            return recognition_score;
        }

        public int getMemoryType() {
            return memoryType;
        }

        public int getRecognitionType() {
            return recognitionType;
        }
    }
}
