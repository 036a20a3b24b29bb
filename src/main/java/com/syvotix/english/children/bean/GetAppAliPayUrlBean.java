/*
 * Public code, msg and data fields for a pay-order response, with toString methods that print all
 * of them.
 */
package com.syvotix.english.children.bean;

/**
 * 获取阿里支付订单
 */
public class GetAppAliPayUrlBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Concatenating data calls its toString, so a null data prints as the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        public String SignEncode;
        public String EncryptNo;
        /**
         * NotPay is an int held as set; nothing here acts on it.
         */
        public int NotPay;

        @Override
        public String toString() {
            return "{" +
                    "SignEncode='" + SignEncode + '\'' +
                    ", EncryptNo='" + EncryptNo + '\'' +
                    ", NotPay=" + NotPay +
                    '}';
        }
    }
}
