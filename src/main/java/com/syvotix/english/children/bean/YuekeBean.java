/*
 * Models a booking response: code, msg and one nested DataBean with the booked course's details.
 * The getters return the stored objects directly, so a caller reaches course fields through
 * getData() and then the DataBean getters. getData() returns null until setData is called.
 */
package com.syvotix.english.children.bean;

/**
 * 获取预约课程
 */
public class YuekeBean {

    /**
     * code : 0
     * msg : 成功
     */

    private int code;
    private String msg;
    private DataBean data;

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

    @Override
    public String toString() {
        // Concatenating data calls DataBean.toString, so the whole response prints on one line;
        // when data is null the text reads data=null.
        return "YuekeBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Each field name keeps the leading capital of the sample keys above, and the getters and
     * setters follow those names, e.g. getCOID for COID, so renaming a field breaks the match with
     * those keys.
     */
    public static class DataBean {
        /**
         * FacePic : group1/M00/00/02/wKgBhFpoHo-AR4K6AABbad3XjZo.png
         * ClassTime : A:18点-19点 B:20点-21点
         * ProgressBar : 90
         * RemainingClassHour : 10
         * COID : 472830
         */

        private String FacePic;
        private String UserName;
        private String CatName;
        /**
         * One string that can hold several time slots, as the sample shows with its A and B parts;
         * it is not split into separate values here.
         */
        private String ClassTime;
        private String FullName;
        /**
         * ProgressBar and RemainingClassHour are plain ints with no bounds check, so any value a
         * setter receives is stored as it is.
         */
        private int ProgressBar;
        private int RemainingClassHour;
        private int COID;

        public String getFacePic() {
            return FacePic;
        }

        public void setFacePic(String FacePic) {
            this.FacePic = FacePic;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getCatName() {
            return CatName;
        }

        public void setCatName(String CatName) {
            this.CatName = CatName;
        }

        public String getClassTime() {
            return ClassTime;
        }

        public void setClassTime(String ClassTime) {
            this.ClassTime = ClassTime;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public int getProgressBar() {
            return ProgressBar;
        }

        public void setProgressBar(int ProgressBar) {
            this.ProgressBar = ProgressBar;
        }

        public int getRemainingClassHour() {
            return RemainingClassHour;
        }

        public void setRemainingClassHour(int RemainingClassHour) {
            this.RemainingClassHour = RemainingClassHour;
        }

        public int getCOID() {
            return COID;
        }

        public void setCOID(int COID) {
            this.COID = COID;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "FacePic='" + FacePic + '\'' +
                    ", UserName='" + UserName + '\'' +
                    ", CatName='" + CatName + '\'' +
                    ", ClassTime='" + ClassTime + '\'' +
                    ", FullName='" + FullName + '\'' +
                    ", ProgressBar=" + ProgressBar +
                    ", RemainingClassHour=" + RemainingClassHour +
                    ", COID=" + COID +
                    '}';
        }
    }
}
