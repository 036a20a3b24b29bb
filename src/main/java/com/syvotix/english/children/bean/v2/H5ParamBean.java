package com.syvotix.english.children.bean.v2;

/**
 * JSON handed over by the booking page's script: cid is the package to pay for.
 */
public class H5ParamBean {
    private int cid;

    public int getCid() {
        return cid;
    }
}
