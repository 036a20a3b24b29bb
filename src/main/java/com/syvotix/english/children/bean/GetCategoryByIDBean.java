/*
 * Public fields for one course: price, type, lesson count, a balance held as text, and a list of
 * coupons, each with an id, a price and a name.
 */
package com.syvotix.english.children.bean;

import java.util.List;

/**
 * 课程购买页 课程信息和适用优惠券
 */

public class GetCategoryByIDBean {

    public int cid;
    public String CName;
    public int CPrice;
    public int CType;
    public int CLessonQuantity;
    public String balance;
    public List<CouponBean> coupon;

    public static class CouponBean {

        public int cpnid;
        public int price;
        public String name;
    }
}
