/*
 * Models a response that lists open classes as a flat list: code, msg, an int ServerTime and a
 * List of DataBean, one per class. Unlike the nested structure in GetOpenClassInfo, a class is
 * reached in one step with getData().get(i). The list is null until setData is called, so that
 * call fails on an unfilled response.
 */
package com.syvotix.english.children.bean.public_class;

import java.util.List;

public class GetOpenClassListByType {

    /**
     * code : 0
     * msg : 成功
     */

    private int code;
    private String msg;
    private int ServerTime;
    private List<DataBean> data;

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

    public int getServerTime() {
        return ServerTime;
    }

    public void setServerTime(int serverTime) {
        ServerTime = serverTime;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // With the usual java.util lists, data prints through each DataBean.toString in order, so
        // one call renders every class including its full Synopsis; a null list prints data=null.
        return "GetOpenClassListByType{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", ServerTime=" + ServerTime +
                ", data=" + data +
                '}';
    }

    /**
     * One class entry. It has Title and a single TeacherName string where GetOpenClassInfo's entry
     * has FullName, teaching text and a TeacherList, so code handling both responses must map the
     * fields by hand.
     */
    public static class DataBean {
        /**
         * OpenClassid : 167
         * Title : 语言教育
         * TeacherName :
         * Subtitle : 发展宝宝跨年龄语言能力
         * Synopsis : 语言是沟通与交流的桥梁，语言能力可以体现情感表达，而语言交流能力则能保证其与他人交流的顺畅。在语言发展的关键期对宝宝进行早期培养，不但可以使得他们在日后的语言学习过程中有更为出色的表现，同时也会有利于后续该方面能力的提升。在这里，小编结合多位有语言学习和儿童语言发展研究经验的心理系专家，针对0-6岁的宝贝制作了一系列游戏方案，后续课程我们将进行详细介绍。
         * PathImg : group1/M00/00/02/wKgBhFqK5syALYPnAACVqBXYsM8174.jpg
         * DateTime : 2018-05-05 20:00
         * CurrentPrice : 299
         * OriginalPrice : 399
         * Status : 2
         * IsSignUp : 0
         */

        private int OpenClassid;
        private String Title;
        private String TeacherName;
        private String Subtitle;
        private String Synopsis;
        private String PathImg;
        private String DateTime;
        /**
         * Prices are Strings, as with the sample's 299 and 399, so any arithmetic has to parse
         * them first and handle null or non-numeric text.
         */
        private String CurrentPrice;
        private String OriginalPrice;
        /**
         * Status and IsSignUp are raw ints with no constants defined here; an unfilled entry holds
         * 0 in both.
         */
        private int Status;
        private int IsSignUp;

        public int getOpenClassid() {
            return OpenClassid;
        }

        public void setOpenClassid(int OpenClassid) {
            this.OpenClassid = OpenClassid;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public void setSubtitle(String Subtitle) {
            this.Subtitle = Subtitle;
        }

        public String getSynopsis() {
            return Synopsis;
        }

        public void setSynopsis(String Synopsis) {
            this.Synopsis = Synopsis;
        }

        public String getPathImg() {
            return PathImg;
        }

        public void setPathImg(String PathImg) {
            this.PathImg = PathImg;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public String getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(String CurrentPrice) {
            this.CurrentPrice = CurrentPrice;
        }

        public String getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(String OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getIsSignUp() {
            return IsSignUp;
        }

        public void setIsSignUp(int IsSignUp) {
            this.IsSignUp = IsSignUp;
        }

        @Override
        public String toString() {
            // Prints strings in single quotes and ints bare, e.g. OpenClassid=167, Title='...';
            // null strings print as 'null'.
            return "DataBean{" +
                    "OpenClassid=" + OpenClassid +
                    ", Title='" + Title + '\'' +
                    ", TeacherName='" + TeacherName + '\'' +
                    ", Subtitle='" + Subtitle + '\'' +
                    ", Synopsis='" + Synopsis + '\'' +
                    ", PathImg='" + PathImg + '\'' +
                    ", DateTime='" + DateTime + '\'' +
                    ", CurrentPrice='" + CurrentPrice + '\'' +
                    ", OriginalPrice='" + OriginalPrice + '\'' +
                    ", Status=" + Status +
                    ", IsSignUp=" + IsSignUp +
                    '}';
        }
    }
}
