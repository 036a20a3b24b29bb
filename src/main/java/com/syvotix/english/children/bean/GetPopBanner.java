/*
 * Holds a popup banner response: a code, message and server time around one data part. The data
 * part carries banner ids, image and link addresses, button and close settings, and a nested set
 * of share button texts and share targets. All fields are public and mutable. The nested types
 * have only all-argument constructors, so each one is built with every value at once and can still
 * be changed field by field afterward.
 */
package com.syvotix.english.children.bean;

public class GetPopBanner {

    public int code;
    public String msg;
    public DataBean data;
    public int ServerTime;

    public static class DataBean {

        public int BID;
        public int BPeople;
        public String BTitle;
        public String Image_Url;
        public String Link_Url;
        public int OpenButtonType;
        public int CloseType;
        public ButtonInfoBean ButtonInfo;

        /**
         * Declaring this constructor removes the implicit no-argument one, so every DataBean is
         * created with all eight values in this order.
         */
        public DataBean(int BID, int BPeople, String BTitle, String image_Url, String link_Url, int openButtonType, int closeType, ButtonInfoBean buttonInfo) {
            this.BID = BID;
            this.BPeople = BPeople;
            this.BTitle = BTitle;
            Image_Url = image_Url;
            Link_Url = link_Url;
            OpenButtonType = openButtonType;
            CloseType = closeType;
            ButtonInfo = buttonInfo;
        }

        public static class ButtonInfoBean {

            public String OpenButtonAName;
            public String ShareButtonName;
            public String ShareContent;
            public String ShareLink;
            public String ShareLittleImage;
            public String ShareBigImage;
            public String ShareTitle;

            /**
             * Likewise the only way to build a ButtonInfoBean; it takes all seven strings, and any
             * of them may be null.
             */
            public ButtonInfoBean(String openButtonAName, String shareButtonName, String shareContent, String shareLink, String shareLittleImage, String shareBigImage, String shareTitle) {
                OpenButtonAName = openButtonAName;
                ShareButtonName = shareButtonName;
                ShareContent = shareContent;
                ShareLink = shareLink;
                ShareLittleImage = shareLittleImage;
                ShareBigImage = shareBigImage;
                ShareTitle = shareTitle;
            }
        }
    }
}
