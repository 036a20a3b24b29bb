/*
 * Stand-in for the Umeng share SDK's SHARE_MEDIA (share and sign-in service): the platforms the
 * app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
