/*
 * Holds a course-category response: a code, a msg, and a data object with a Count and a list of
 * categories. Every field is private behind a plain getter and setter with no checks. If the Gson
 * converter that BasePresenter installs parses it, keys are matched to field names, so renaming a
 * capitalised field breaks its mapping.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class AllCourseBean {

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

    /**
     * Count is stored as given and is never checked against the size of CategoryList, so the two
     * can disagree. CategoryList stays null, not empty, until it is set.
     */
    public static class DataBean {

        private int Count;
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

        /**
         * One category entry. CatID and IsMyTextbook are ints, so an unset value reads as 0 and
         * cannot be told apart from a real 0.
         */
        public static class CategoryListBean {

            private String Img;
            private String CategoryName;
            private int CatID;
            /**
             * TextbookDescribe and Crowd are free text, returned exactly as set with no trimming.
             */
            private String TextbookDescribe;
            private String Crowd;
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
