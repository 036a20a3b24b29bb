/*
 * Holds a child index response: code, msg, a ServerTime int, and a data object with profile text,
 * course counters and a category list. Every field is private behind a plain getter and setter
 * with no checks, so values pass through exactly as set. Its CategoryListBean has the same fields
 * as the one in AllCourseBean but is a separate type, so a list of one cannot be assigned to the
 * other.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class Child_GetChildIndexByTestUserBean {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * Kept as a plain int; nothing here turns it into a date or time.
     */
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

    public void setServerTime(int ServerTime) {
        this.ServerTime = ServerTime;
    }

    /**
     * Text fields stay null and int fields stay 0 until set, so a missing RemainingClassHour reads
     * as 0, the same as a real 0.
     */
    public static class DataBean {

        /**
         * Count is separate from CategoryList's size; nothing here keeps the two in step.
         */
        private int Count;
        private String FacePic;
        private String UserName;
        private String CatName;
        /**
         * ClassTime is raw text; nothing here parses it.
         */
        private String ClassTime;
        private String FullName;
        /**
         * ProgressBar is a plain int with no range check, and any value set is returned unchanged.
         */
        private int ProgressBar;
        private int RemainingClassHour;
        private int COID;
        /**
         * IsOverTime is an int flag rather than a boolean, so callers do the comparison
         * themselves.
         */
        private int IsOverTime;
        /**
         * Null rather than empty until set, so callers check it before iterating.
         */
        private List<CategoryListBean> CategoryList;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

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

        public int getIsOverTime() {
            return IsOverTime;
        }

        public void setIsOverTime(int IsOverTime) {
            this.IsOverTime = IsOverTime;
        }

        public List<CategoryListBean> getCategoryList() {
            return CategoryList;
        }

        public void setCategoryList(List<CategoryListBean> CategoryList) {
            this.CategoryList = CategoryList;
        }

        /**
         * Mirrors the CategoryListBean nested in AllCourseBean field for field, but a change to
         * one does not reach the other.
         */
        public static class CategoryListBean {

            private String Img;
            private String CategoryName;
            private int CatID;
            private String TextbookDescribe;
            private String Crowd;
            /**
             * An unset IsMyTextbook and a real 0 both read as 0.
             */
            private int IsMyTextbook;

            public String getImg() {
                return Img;
            }

            public void setImg(String Img) {
                this.Img = Img;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }

            public int getCatID() {
                return CatID;
            }

            public void setCatID(int CatID) {
                this.CatID = CatID;
            }

            public String getTextbookDescribe() {
                return TextbookDescribe;
            }

            public void setTextbookDescribe(String TextbookDescribe) {
                this.TextbookDescribe = TextbookDescribe;
            }

            public String getCrowd() {
                return Crowd;
            }

            public void setCrowd(String Crowd) {
                this.Crowd = Crowd;
            }

            public int getIsMyTextbook() {
                return IsMyTextbook;
            }

            public void setIsMyTextbook(int IsMyTextbook) {
                this.IsMyTextbook = IsMyTextbook;
            }
        }
    }
}
