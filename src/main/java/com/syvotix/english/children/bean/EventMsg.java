/*
 * Carries a message with a sender tag, an int type and a generic payload. The two-argument
 * constructor leaves mType at 0, so a message built without a type looks the same as one built
 * with type 0.
 */
package com.syvotix.english.children.bean;

public class EventMsg<T> {
    /**
     * 标识是哪个界面发来的消息
     */
    private String mTag;
    /**
     * 消息类型
     */
    private int mType;
    /**
     * 消息体内容
     */
    private T mMessage;

    public EventMsg(String mTag, T message) {
        this.mTag = mTag;
        mMessage = message;
    }

    public EventMsg(String mTag, int mType, T message) {
        this.mTag = mTag;
        this.mType = mType;
        mMessage = message;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public String getTag() {
        return mTag;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }

    public void setMessage(T message) {
        mMessage = message;
    }

    public T getMessage() {
        return mMessage;
    }
}
