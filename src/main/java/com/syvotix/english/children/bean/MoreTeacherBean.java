/*
 * Holds a response of code, message and a data part with a count and a list of tutor entries. Each
 * entry carries picture and recording addresses, a full name, a Tutor_Inc text, an int TUID and a
 * Conutry string. The count is stored apart from the list and nothing here ties the two together,
 * so Count and the list size can differ. Every setter stores its argument unchanged, null
 * included.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class MoreTeacherBean {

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

        private int Count;
        /**
         * Null until set. getTutorList returns this same list, so edits made through it change
         * this bean.
         */
        private List<TutorListBean> TutorList;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<TutorListBean> getTutorList() {
            return TutorList;
        }

        public void setTutorList(List<TutorListBean> TutorList) {
            this.TutorList = TutorList;
        }

        @Override
        public String toString() {
            // Printing the data part also prints every tutor entry through its own toString; a
            // null list prints as null.
            return "DataBean{" +
                    "Count=" + Count +
                    ", TutorList=" + TutorList +
                    '}';
        }

        public static class TutorListBean {

            private String PicUrl;
            private String RecordUrl;
            private String FullName;
            private String Tutor_Inc;
            private int TUID;
            private String Conutry;

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getRecordUrl() {
                return RecordUrl;
            }

            public void setRecordUrl(String RecordUrl) {
                this.RecordUrl = RecordUrl;
            }

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getTutor_Inc() {
                return Tutor_Inc;
            }

            public void setTutor_Inc(String Tutor_Inc) {
                this.Tutor_Inc = Tutor_Inc;
            }

            public int getTUID() {
                return TUID;
            }

            public void setTUID(int TUID) {
                this.TUID = TUID;
            }

            public String getConutry() {
                return Conutry;
            }

            /**
             * The parameter differs from the field only in the case of its first letter, so the
             * assignment reaches the field without this.
             */
            public void setConutry(String conutry) {
                Conutry = conutry;
            }

            @Override
            public String toString() {
                // String fields appear in single quotes, while TUID prints bare as a number.
                return "TutorListBean{" +
                        "PicUrl='" + PicUrl + '\'' +
                        ", RecordUrl='" + RecordUrl + '\'' +
                        ", FullName='" + FullName + '\'' +
                        ", Tutor_Inc='" + Tutor_Inc + '\'' +
                        ", TUID=" + TUID +
                        ", Conutry='" + Conutry + '\'' +
                        '}';
            }
        }
    }
}
