package com.syvotix.english.children.bean;

/**
 * 微信支付
 */

public class WxPayBean {
}
