/*
 * Plain public fields for share text, images and a link; the trailing comments tie four of them to
 * keys of an extra map.
 */
package com.syvotix.english.children.bean;

public class BannerAndPopBean {
    public String ret;                  //extra["ret"]
    public String ShareBigImage;        //extra["ShareBigImage"]
    public String ShareLink;            //extra["ShareLink"],
    public String ShareContent;         //extra["ShareContent"]
    public String ShareTitle;
    public String ShareLittleImage;
}
