package com.syvotix.english.children.listener;

/**
 * 通用的Listener
 */

public interface Listener<T> {
    /**
     * @param data 数据
     */
    void fun(T data);
}
