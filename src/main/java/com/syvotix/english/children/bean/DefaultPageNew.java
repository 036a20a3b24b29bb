/*
 * Holds a home-page response: code, msg, ServerTime, and a data object with an unread count and
 * four lists of banners, open classes, articles and lyct entries, each list with its own nested
 * item type. All fields are private behind plain getters and setters, so data goes in and out
 * unchanged; nothing here validates, sorts or limits the lists. The nested item types are static,
 * so they can be built without an outer instance.
 */
package com.syvotix.english.children.bean;

import java.util.List;

public class DefaultPageNew {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * A plain int; nothing here converts it to a time.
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
     * Each list stays null rather than empty until set, so callers check it before use, and
     * UnreadNumber reads 0 when unset.
     */
    public static class DataBean {

        private int UnreadNumber;
        /**
         * Each list keeps the order it was set in; nothing here reorders or trims it.
         */
        private List<BannerBean> Banner;
        private List<OpenClassBean> OpenClass;
        private List<ArticleBean> Article;
        /**
         * Unlike the capitalised Banner, OpenClass and Article, this field and its accessors use
         * the lower-case name lyctList, and any name-based mapping sees that spelling.
         */
        private List<LyctListBean> lyctList;

        public int getUnreadNumber() {
            return UnreadNumber;
        }

        public void setUnreadNumber(int UnreadNumber) {
            this.UnreadNumber = UnreadNumber;
        }

        public List<BannerBean> getBanner() {
            return Banner;
        }

        public void setBanner(List<BannerBean> Banner) {
            this.Banner = Banner;
        }

        public List<OpenClassBean> getOpenClass() {
            return OpenClass;
        }

        public void setOpenClass(List<OpenClassBean> OpenClass) {
            this.OpenClass = OpenClass;
        }

        public List<ArticleBean> getArticle() {
            return Article;
        }

        public void setArticle(List<ArticleBean> Article) {
            this.Article = Article;
        }

        public List<LyctListBean> getLyctList() {
            return lyctList;
        }

        public void setLyctList(List<LyctListBean> lyctList) {
            this.lyctList = lyctList;
        }

        /**
         * One lyctList item: QID, text and image fields, plus PlayerCount and Video_Length as ints
         * that read 0 when unset.
         */
        public static class LyctListBean {

            private int QID;
            private String Video_Image;
            private String Title;
            private String SingerName;
            private int PlayerCount;
            /**
             * Video_Length is returned as set, with no unit conversion here.
             */
            private int Video_Length;

            public int getQID() {
                return QID;
            }

            public void setQID(int QID) {
                this.QID = QID;
            }

            public String getVideo_Image() {
                return Video_Image;
            }

            public void setVideo_Image(String Video_Image) {
                this.Video_Image = Video_Image;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getSingerName() {
                return SingerName;
            }

            public void setSingerName(String SingerName) {
                this.SingerName = SingerName;
            }

            public int getPlayerCount() {
                return PlayerCount;
            }

            public void setPlayerCount(int PlayerCount) {
                this.PlayerCount = PlayerCount;
            }

            public int getVideo_Length() {
                return Video_Length;
            }

            public void setVideo_Length(int Video_Length) {
                this.Video_Length = Video_Length;
            }
        }

        /**
         * One banner item: title, image and link text, plus AdAssType and AdAssID as ints returned
         * exactly as set. Nothing here maps AdAssType to any behaviour.
         */
        public static class BannerBean {

            private String AdTitle;
            private String AdImg;
            /**
             * LinkUrl is kept as text with no format check, so an empty or null value passes
             * straight through.
             */
            private String LinkUrl;
            private int AdAssType;
            private int AdAssID;

            public String getAdTitle() {
                return AdTitle;
            }

            public void setAdTitle(String AdTitle) {
                this.AdTitle = AdTitle;
            }

            public String getAdImg() {
                return AdImg;
            }

            public void setAdImg(String AdImg) {
                this.AdImg = AdImg;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public int getAdAssType() {
                return AdAssType;
            }

            public void setAdAssType(int AdAssType) {
                this.AdAssType = AdAssType;
            }

            public int getAdAssID() {
                return AdAssID;
            }

            public void setAdAssID(int AdAssID) {
                this.AdAssID = AdAssID;
            }
        }

        /**
         * One open-class item. BeginLiveTime is raw text, and IsEnd and IsSignUp are int flags
         * rather than booleans, so both read 0 when unset.
         */
        public static class OpenClassBean {

            /**
             * OpenClassid keeps this exact spelling, and its getter and setter follow it.
             */
            private int OpenClassid;
            private String Title;
            private String FullName;
            private String PathImg;
            private String BeginLiveTime;
            /**
             * A plain int count; nothing here increments it or keeps it in step with IsSignUp.
             */
            private int ParticipantsNumber;
            private int IsEnd;
            private int IsSignUp;

            public int getOpenClassid() {
                return OpenClassid;
            }

            public void setOpenClassid(int OpenClassid) {
                this.OpenClassid = OpenClassid;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getFullName() {
                return FullName;
            }

            public void setFullName(String FullName) {
                this.FullName = FullName;
            }

            public String getPathImg() {
                return PathImg;
            }

            public void setPathImg(String PathImg) {
                this.PathImg = PathImg;
            }

            public String getBeginLiveTime() {
                return BeginLiveTime;
            }

            public void setBeginLiveTime(String BeginLiveTime) {
                this.BeginLiveTime = BeginLiveTime;
            }

            public int getParticipantsNumber() {
                return ParticipantsNumber;
            }

            public void setParticipantsNumber(int ParticipantsNumber) {
                this.ParticipantsNumber = ParticipantsNumber;
            }

            public int getIsEnd() {
                return IsEnd;
            }

            public void setIsEnd(int IsEnd) {
                this.IsEnd = IsEnd;
            }

            public int getIsSignUp() {
                return IsSignUp;
            }

            public void setIsSignUp(int IsSignUp) {
                this.IsSignUp = IsSignUp;
            }
        }

        /**
         * One article item, with Introduction and A_Content held as separate strings and
         * CreateTime as raw text that is not parsed.
         */
        public static class ArticleBean {

            private int App_AId;
            private String A_Title;
            private String A_Img;
            private String Introduction;
            /**
             * A_Content is stored exactly as set, with no trimming or escaping here.
             */
            private String A_Content;
            /**
             * ClickNumber only changes through its setter.
             */
            private int ClickNumber;
            private String CreateTime;

            public int getApp_AId() {
                return App_AId;
            }

            public void setApp_AId(int App_AId) {
                this.App_AId = App_AId;
            }

            public String getA_Title() {
                return A_Title;
            }

            public void setA_Title(String A_Title) {
                this.A_Title = A_Title;
            }

            public String getA_Img() {
                return A_Img;
            }

            public void setA_Img(String A_Img) {
                this.A_Img = A_Img;
            }

            public String getIntroduction() {
                return Introduction;
            }

            public void setIntroduction(String Introduction) {
                this.Introduction = Introduction;
            }

            public String getA_Content() {
                return A_Content;
            }

            public void setA_Content(String A_Content) {
                this.A_Content = A_Content;
            }

            public int getClickNumber() {
                return ClickNumber;
            }

            public void setClickNumber(int ClickNumber) {
                this.ClickNumber = ClickNumber;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }
    }
}
