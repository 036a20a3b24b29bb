package com.syvotix.english.children.bean;

/**
 * Reply to the multipart diary upload (read by hand with Gson): code 0 means success; any other
 * code comes with a readable msg.
 */
public class UploadTimeRecord {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
