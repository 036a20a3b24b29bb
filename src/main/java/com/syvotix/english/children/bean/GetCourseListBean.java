/*
 * Public-field holder for a course list. Each course has a title, a description and two lists of
 * packs, and each pack has a price, text fields and an id.
 */
package com.syvotix.english.children.bean;

import java.util.List;

// 课程列表
public class GetCourseListBean {

    public List<CourseListBean> courseList;

    public static class CourseListBean {

        public String description;
        public String title;
        public List<MonthPackBean> monthPack;
        public List<SecondPackBean> secondPack;

        /**
         * MonthPackBean and SecondPackBean have identical fields but are distinct types, and the
         * field titie keeps that spelling.
         */
        public static class MonthPackBean {

            public String price;
            public String course;
            public String des;
            public int id;
            public String titie;
            public String savePrice;
        }

        public static class SecondPackBean {

            public String price;
            public String course;
            public String des;
            public int id;
            public String titie;
            public String savePrice;
        }
    }
}
