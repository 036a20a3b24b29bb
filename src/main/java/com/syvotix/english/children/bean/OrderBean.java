/*
 * Holds the parsed reply that lists a user's booked lessons. The top level carries code and msg,
 * and data wraps the list of lessons. Each lesson has its teacher name, start and end, tools and
 * state flag. There are no setters, so values come only from parsing the reply, and nothing is
 * checked or converted here.
 */
package com.syvotix.english.children.bean;

import java.util.List;

/**
 * Reply to the GetStudentReservation Action: code 0 means success; any other code comes with a
 * readable msg.
 */
public class OrderBean {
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
         * Stays null if the reply has no lesson list, so check it before iterating, even when code
         * is 0.
         */
        private List<LessonListBean> LessonList;

        public List<LessonListBean> getLessonList() {
            return LessonList;
        }

        /**
         * A booked lesson: flag 1 = taken, 2 = booked (can be cancelled), 3 = missed.
         */
        public static class LessonListBean {
            private int id;
            private String fullname;
            private String start;
            private String end;
            private String tools;
            private String ctools;
            private int flag;

            public int getId() {
                return id;
            }

            public String getFullname() {
                return fullname;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public String getTools() {
                return tools;
            }

            public String getCtools() {
                return ctools;
            }

            public int getFlag() {
                return flag;
            }
        }
    }
}
