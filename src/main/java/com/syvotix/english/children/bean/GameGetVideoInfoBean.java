/*
 * Holds one story video's details: ids, title, category, image, video and subtitle links, a
 * collect state, a count and a list of past test scores. Plain getters and setters pass values
 * through unchanged. toString prints every field, and prints the score list through each
 * TestScoreListBean's own toString.
 */
package com.syvotix.english.children.bean;

import java.util.List;

/**
 * 点读(故事)详情
 */
public class GameGetVideoInfoBean {

    private int VideoID;
    private String VideoTitle;
    private int CatID;
    private String CategoryName;
    private String VideoImg;
    private String VideoUrl;
    private String VideoSrt;
    /**
     * CollectState is text, not a number or a boolean, so callers compare it as a string.
     */
    private String CollectState;
    /**
     * ACCount is a plain int; nothing here ties it to the size of TestScoreList.
     */
    private int ACCount;
    /**
     * Null rather than empty until set, in which case toString prints null for it.
     */
    private List<TestScoreListBean> TestScoreList;

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public int getCatID() {
        return CatID;
    }

    public void setCatID(int CatID) {
        this.CatID = CatID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getVideoImg() {
        return VideoImg;
    }

    public void setVideoImg(String VideoImg) {
        this.VideoImg = VideoImg;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getVideoSrt() {
        return VideoSrt;
    }

    public void setVideoSrt(String VideoSrt) {
        this.VideoSrt = VideoSrt;
    }

    public String getCollectState() {
        return CollectState;
    }

    public void setCollectState(String CollectState) {
        this.CollectState = CollectState;
    }

    public int getACCount() {
        return ACCount;
    }

    public void setACCount(int ACCount) {
        this.ACCount = ACCount;
    }

    public List<TestScoreListBean> getTestScoreList() {
        return TestScoreList;
    }

    public void setTestScoreList(List<TestScoreListBean> TestScoreList) {
        this.TestScoreList = TestScoreList;
    }

    @Override
    public String toString() {
        // The printed label is DataBean rather than this class's name, so logs show that text.
        return "DataBean{" +
                "VideoID=" + VideoID +
                ", VideoTitle='" + VideoTitle + '\'' +
                ", CatID=" + CatID +
                ", CategoryName='" + CategoryName + '\'' +
                ", VideoImg='" + VideoImg + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", VideoSrt='" + VideoSrt + '\'' +
                ", CollectState='" + CollectState + '\'' +
                ", ACCount=" + ACCount +
                ", TestScoreList=" + TestScoreList +
                '}';
    }

    /**
     * One test record. Oral_Score is a double and keeps fractions, while Listening_Score is an int
     * and holds only whole numbers, so 87.5 fits Oral_Score but not Listening_Score.
     */
    public static class TestScoreListBean {

        private double Oral_Score;
        private int Listening_Score;
        /**
         * TestTime is raw text and is not parsed into a date here.
         */
        private String TestTime;

        public double getOral_Score() {
            return Oral_Score;
        }

        public void setOral_Score(double Oral_Score) {
            this.Oral_Score = Oral_Score;
        }

        public int getListening_Score() {
            return Listening_Score;
        }

        public void setListening_Score(int Listening_Score) {
            this.Listening_Score = Listening_Score;
        }

        public String getTestTime() {
            return TestTime;
        }

        public void setTestTime(String TestTime) {
            this.TestTime = TestTime;
        }

        @Override
        public String toString() {
            return "TestScoreListBean{" +
                    "Oral_Score=" + Oral_Score +
                    ", Listening_Score=" + Listening_Score +
                    ", TestTime='" + TestTime + '\'' +
                    '}';
        }
    }
}
