/*
 * Holds the result of a version check in plain mutable fields: an int code, a message, a nested
 * DataBean describing the available build, and an int server time. Each getter and setter only
 * reads or writes its own field, with no checks or defaults, so ints left unset stay 0 and strings
 * stay null. The outer toString embeds the inner DataBean's toString through string concatenation,
 * so printing the holder prints the whole structure.
 */
package com.syvotix.english.children.bean.v2;

public class CheckNewVersionByNum {

    private int code;
    private String msg;
    private DataBean data;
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

    public void setServerTime(int serverTime) {
        ServerTime = serverTime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and ints are not, so a fresh instance prints as
        // {code=0, msg='null', data=null, ServerTime=0}: a null msg shows as the word null inside
        // quotes, and a null data shows bare.
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", ServerTime=" + ServerTime +
                '}';
    }

    /**
     * Both yes/no style flags here are raw ints rather than booleans, so callers compare the
     * numbers themselves, and an unset flag reads as 0.
     */
    public static class DataBean {

        private int HaveNewVersion;    //是否有新版本
        /**
         * VersionNum is an int while VersionCode is a String, so the two cannot be compared with
         * each other directly.
         */
        private int VersionNum;
        private String VersionCode;
        private String DownPath;
        private String VersionDesc;
        private int IsMustUpdate;     //是否要强制更新
        private String VersionTime;

        public int getHaveNewVersion() {
            return HaveNewVersion;
        }

        public void setHaveNewVersion(int haveNewVersion) {
            HaveNewVersion = haveNewVersion;
        }

        public int getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(int versionNum) {
            VersionNum = versionNum;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(String versionCode) {
            VersionCode = versionCode;
        }

        public String getDownPath() {
            return DownPath;
        }

        public void setDownPath(String downPath) {
            DownPath = downPath;
        }

        public String getVersionDesc() {
            return VersionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            VersionDesc = versionDesc;
        }

        public int getIsMustUpdate() {
            return IsMustUpdate;
        }

        public void setIsMustUpdate(int isMustUpdate) {
            IsMustUpdate = isMustUpdate;
        }

        public String getVersionTime() {
            return VersionTime;
        }

        public void setVersionTime(String versionTime) {
            VersionTime = versionTime;
        }

        @Override
        public String toString() {
            // Uses the same quoting rule as the outer toString: strings in single quotes, ints
            // bare, and nulls printed as null.
            return "{" +
                    "HaveNewVersion=" + HaveNewVersion +
                    ", VersionNum=" + VersionNum +
                    ", VersionCode='" + VersionCode + '\'' +
                    ", DownPath='" + DownPath + '\'' +
                    ", VersionDesc='" + VersionDesc + '\'' +
                    ", IsMustUpdate=" + IsMustUpdate +
                    ", VersionTime='" + VersionTime + '\'' +
                    '}';
        }
    }
}
