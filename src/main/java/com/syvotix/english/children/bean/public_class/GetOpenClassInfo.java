/*
 * Models the response describing open classes, nested four levels deep. The top object holds code,
 * msg, an int ServerTime and one DataBeanX; DataBeanX holds a list of OpenClassListBean, each of
 * those holds a list of DataBean (one per class), and each DataBean holds a list of
 * TeacherListBean. Data moves only through getters and setters, so the first class's first teacher
 * is getData().getOpenClassList().get(0).getData().get(0).getTeacherList().get(0). Every reference
 * field starts null until set, so any step of that chain can fail on an unfilled response.
 */
package com.syvotix.english.children.bean.public_class;

import java.util.List;

/**
 * Neither this class nor its nested classes override toString, so printing them shows only the
 * class name and hash.
 */
public class GetOpenClassInfo {

    /**
     * code : 0
     * msg : 成功
     */

    private int code;
    private String msg;
    /**
     * Sits at the top level beside code and msg rather than inside data, so it can still be read
     * when getData() returns null.
     */
    private int ServerTime;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }
    public int getServerTime() {
        return ServerTime;
    }

    public void setServerTime(int serverTime) {
        ServerTime = serverTime;
    }


    /**
     * Wraps one list rather than holding the classes directly, so an extra getOpenClassList() step
     * sits between the response and the class groups.
     */
    public static class DataBeanX {
        private List<OpenClassListBean> OpenClassList;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this object.
         */
        public List<OpenClassListBean> getOpenClassList() {
            return OpenClassList;
        }

        public void setOpenClassList(List<OpenClassListBean> OpenClassList) {
            this.OpenClassList = OpenClassList;
        }

        /**
         * Each group holds its own list of DataBean, and there can be several groups, so visiting
         * every class means looping over the groups and then over each group's Data list.
         */
        public static class OpenClassListBean {
            private List<DataBean> Data;

            public List<DataBean> getData() {
                return Data;
            }

            public void setData(List<DataBean> Data) {
                this.Data = Data;
            }

            /**
             * One open class with ids, titles, descriptions, image paths, a date, prices, Status
             * and IsSignUp. It differs from GetOpenClassListByType.DataBean, which has Title and
             * TeacherName but no teacher list, so the two cannot stand in for each other.
             */
            public static class DataBean {
                /**
                 * OpenClassid : 192
                 * TeachImg : group1/M00/00/00/wKgBhFnf3oOANu6iAAS2pcN1hrE465.png
                 * Subtitle : 发展宝宝跨年龄语言能力
                 * Synopsis : 语言是沟通与交流的桥梁，语言能力可以体现情感表达，而语言交流能力则能保证其与他人交流的顺畅。在语言发展的关键期对宝宝进行早期培养，不但可以使得他们在日后的语言学习过程中有更为出色的表现，同时也会有利于后续该方面能力的提升。在这里，小编结合多位有语言学习和儿童语言发展研究经验的心理系专家，针对 0-6岁的宝贝制作了一系列游戏方案，后续课程我们将进行详细介绍。
                 * PathImg : group1/M00/00/02/wKgBhFqK5syALYPnAACVqBXYsM8174.jpg
                 * ApplyCrowd : 适用于 2—6 岁的宝贝
                 * Highlights : ①年龄发展特征分析； ②跨年龄游戏课程；③语言发展的关键期；④宝宝沟通技巧培养。
                 * DateTime : 2018-05-05 20:00
                 * CurrentPrice : 299
                 * OriginalPrice : 399
                 * Status : 2
                 * IsSignUp : 0
                 */

                private int OpenClassid;
                private String FullName;
                private String TeachSynopsis;
                private String TeachImg;
                private String Subtitle;
                private String Synopsis;
                private String PathImg;
                private String ApplyCrowd;
                private String Highlights;
                /**
                 * Kept as text in the sample's form, so sorting or comparing classes by time needs
                 * parsing first.
                 */
                private String DateTime;
                /**
                 * Both prices are Strings even though the sample shows whole numbers such as 299
                 * and 399. Computing a discount therefore needs Integer.parseInt or similar, which
                 * throws NumberFormatException on null or non-numeric text.
                 */
                private String CurrentPrice;
                private String OriginalPrice;
                /**
                 * Status and IsSignUp are raw ints; the class defines no constants for them, and a
                 * freshly built object holds 0 in both.
                 */
                private int Status;
                private int IsSignUp;
                /**
                 * Holds the teacher entries; the field is null, not an empty list, when it was
                 * never set.
                 */
                private List<TeacherListBean> TeacherList;

                public int getOpenClassid() {
                    return OpenClassid;
                }

                public void setOpenClassid(int OpenClassid) {
                    this.OpenClassid = OpenClassid;
                }

                public String getFullName() {
                    return FullName;
                }

                public void setFullName(String FullName) {
                    this.FullName = FullName;
                }

                public String getTeachSynopsis() {
                    return TeachSynopsis;
                }

                public void setTeachSynopsis(String TeachSynopsis) {
                    this.TeachSynopsis = TeachSynopsis;
                }

                public String getTeachImg() {
                    return TeachImg;
                }

                public void setTeachImg(String TeachImg) {
                    this.TeachImg = TeachImg;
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

                public String getApplyCrowd() {
                    return ApplyCrowd;
                }

                public void setApplyCrowd(String ApplyCrowd) {
                    this.ApplyCrowd = ApplyCrowd;
                }

                public String getHighlights() {
                    return Highlights;
                }

                public void setHighlights(String Highlights) {
                    this.Highlights = Highlights;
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

                public List<TeacherListBean> getTeacherList() {
                    return TeacherList;
                }

                public void setTeacherList(List<TeacherListBean> TeacherList) {
                    this.TeacherList = TeacherList;
                }

                /**
                 * TeachSynopsis appears both here and on the enclosing class, so the class-level
                 * text and each teacher's text are separate values.
                 */
                public static class TeacherListBean {
                    /**
                     * TeachSynopsis : 专家团队
                     * TeacherImg : group1/M00/00/00/wKgBhFnf3oOANu6iAAS2pcN1hrE465.png
                     */

                    private String TeacherName;
                    private String TeachSynopsis;
                    private String TeacherImg;

                    public String getTeacherName() {
                        return TeacherName;
                    }

                    public void setTeacherName(String TeacherName) {
                        this.TeacherName = TeacherName;
                    }

                    public String getTeachSynopsis() {
                        return TeachSynopsis;
                    }

                    public void setTeachSynopsis(String TeachSynopsis) {
                        this.TeachSynopsis = TeachSynopsis;
                    }

                    public String getTeacherImg() {
                        return TeacherImg;
                    }

                    public void setTeacherImg(String TeacherImg) {
                        this.TeacherImg = TeacherImg;
                    }
                }
            }
        }
    }
}
