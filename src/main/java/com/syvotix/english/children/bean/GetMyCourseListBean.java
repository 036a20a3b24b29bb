/*
 * Maps the reply listing the packages the user has bought: code and msg, then data with
 * CourseList, one entry per package. Flags come as ints rather than booleans, with the meanings
 * set out on CourseListBean, and dates and prices stay as the strings received. The class has only
 * getters and no constructors with arguments, so its values come only from parsing the reply.
 */
package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the GetMyCourseList Action: code 0 means success; any other code comes with a readable
 * msg.
 */
public class GetMyCourseListBean {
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
        /**
         * Null when the reply has no CourseList key, so check it before iterating.
         */
        private List<CourseListBean> CourseList;

        public List<CourseListBean> getCourseList() {
            return CourseList;
        }

        /**
         * A bought package. CType 0 counts hours, 1 lessons; CourseValidDays 0 means no expiry;
         * IsEnd 1 = expired, B2B 1 = a business package (no price shown), IsNowCourse 1 = the one
         * being studied.
         */
        public static class CourseListBean {
            private int CID;
            private String CourseName;
            private int CType;
            private int LessonCount;
            private String BuyTime;
            /**
             * 0 means no expiry, so test for 0 before deriving an end date from this count of
             * days.
             */
            private int CourseValidDays;
            private String CourseValid;
            /**
             * Kept as text, so it must be parsed before any sum or comparison.
             */
            private String PayPrice;
            private int B2B;
            private int IsEnd;
            private int CourseStatus;
            /**
             * Int flags left out of the reply stay 0, which reads as not business, not expired and
             * not the current package.
             */
            private int IsNowCourse;

            public int getCID() {
                return CID;
            }

            public String getCourseName() {
                return CourseName;
            }

            public int getCType() {
                return CType;
            }

            public int getLessonCount() {
                return LessonCount;
            }

            public String getBuyTime() {
                return BuyTime;
            }

            public int getCourseValidDays() {
                return CourseValidDays;
            }

            public String getCourseValid() {
                return CourseValid;
            }

            public String getPayPrice() {
                return PayPrice;
            }

            public int getB2B() {
                return B2B;
            }

            public int getIsEnd() {
                return IsEnd;
            }

            public int getCourseStatus() {
                return CourseStatus;
            }

            public int getIsNowCourse() {
                return IsNowCourse;
            }
        }
    }
}
