/*
 * Holds a response of code, message and a data part with a count and a list of category entries.
 * Each entry carries an image, a name, two int ids, an int status, and Crowd and SubProgress
 * strings. SubProgress is a string, so a progress value is kept exactly as given and must be
 * parsed before it is compared or used in arithmetic. Only the category entry overrides toString;
 * the wrapper and the data part use the default from Object.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class MyCourseListBean {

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

    public static class DataBean {

        /**
         * Stored separately from CategoryList; the two are never checked against each other.
         */
        private int Count;
        /**
         * Null until set. The getter returns the same list object.
         */
        private List<CategoryListBean> CategoryList;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<CategoryListBean> getCategoryList() {
            return CategoryList;
        }

        public void setCategoryList(List<CategoryListBean> CategoryList) {
            this.CategoryList = CategoryList;
        }

        public static class CategoryListBean {

            private String img;
            private String CategoryName;
            private int CatID;
            private int UCID;
            /**
             * An int with no range check; any value given to setStatus is kept.
             */
            private int Status;
            private String Crowd;
            private String SubProgress;

            @Override
            public String toString() {
                // Each string field shows in single quotes, so a null img prints as img='null'.
                return "CategoryListBean{" +
                        "img='" + img + '\'' +
                        ", CategoryName='" + CategoryName + '\'' +
                        ", CatID=" + CatID +
                        ", UCID=" + UCID +
                        ", Status=" + Status +
                        ", Crowd='" + Crowd + '\'' +
                        ", SubProgress='" + SubProgress + '\'' +
                        '}';
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public int getUCID() {
                return UCID;
            }

            public void setUCID(int UCID) {
                this.UCID = UCID;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public String getCrowd() {
                return Crowd;
            }

            public void setCrowd(String Crowd) {
                this.Crowd = Crowd;
            }

            public String getSubProgress() {
                return SubProgress;
            }

            public void setSubProgress(String SubProgress) {
                this.SubProgress = SubProgress;
            }
        }
    }
}
