/*
 * Holds a position value and a list of level entries. Each entry carries an id, a name, a question
 * id, an image address, a label and three pass flags stored as ints. The types are plain get/set
 * holders with no checks: any value, null included, is stored and returned unchanged, and toString
 * prints the fields.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class GetGameLevelListBean {

    /**
     * Defaults to 0, so a holder that was never given a value cannot be told apart from one set to
     * 0.
     */
    private int Location;
    /**
     * Null until set. getGameLevelList returns this same list object, so changes made through the
     * returned list show up here.
     */
    private List<GameLevelListBean> GameLevelList;

    public int getLocation() {
        return Location;
    }

    public void setLocation(int Location) {
        this.Location = Location;
    }

    public List<GameLevelListBean> getGameLevelList() {
        return GameLevelList;
    }

    public void setGameLevelList(List<GameLevelListBean> GameLevelList) {
        this.GameLevelList = GameLevelList;
    }

    @Override
    public String toString() {
        // The concatenation calls toString on each list element, so the nested entries appear in
        // full; a null list prints as null.
        return "DataBean{" +
                "Location=" + Location +
                ", GameLevelList=" + GameLevelList +
                '}';
    }

    public static class GameLevelListBean {

        private int GameLevel_Id;
        private String GameLevel_Name;
        private int Question_Id;
        private String ImgUrl;
        private String Label;
        /**
         * The three pass flags are plain ints with no range check, so any integer value given to
         * their setters is kept.
         */
        private int IsPassFirst;
        private int IsPassSecond;
        private int IsPassThird;

        public int getGameLevel_Id() {
            return GameLevel_Id;
        }

        public void setGameLevel_Id(int GameLevel_Id) {
            this.GameLevel_Id = GameLevel_Id;
        }

        public String getGameLevel_Name() {
            return GameLevel_Name;
        }

        public void setGameLevel_Name(String GameLevel_Name) {
            this.GameLevel_Name = GameLevel_Name;
        }


        public int getQuestion_Id() {
            return Question_Id;
        }

        public void setQuestion_Id(int Question_Id) {
            this.Question_Id = Question_Id;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getLabel() {
            return Label;
        }

        public void setLabel(String Label) {
            this.Label = Label;
        }

        public int getIsPassFirst() {
            return IsPassFirst;
        }

        public void setIsPassFirst(int IsPassFirst) {
            this.IsPassFirst = IsPassFirst;
        }

        public int getIsPassSecond() {
            return IsPassSecond;
        }

        public void setIsPassSecond(int IsPassSecond) {
            this.IsPassSecond = IsPassSecond;
        }

        public int getIsPassThird() {
            return IsPassThird;
        }

        public void setIsPassThird(int IsPassThird) {
            this.IsPassThird = IsPassThird;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and ints are not, so a null name shows as
            // GameLevel_Name='null'.
            return "GameLevelListBean{" +
                    "GameLevel_Id=" + GameLevel_Id +
                    ", GameLevel_Name='" + GameLevel_Name + '\'' +
                    ", Question_Id=" + Question_Id +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    ", Label='" + Label + '\'' +
                    ", IsPassFirst=" + IsPassFirst +
                    ", IsPassSecond=" + IsPassSecond +
                    ", IsPassThird=" + IsPassThird +
                    '}';
        }
    }
}
