/*
 * Stand-in for the iFlytek speech SDK's InitListener (speech service): told when an engine is
 * ready; code 0 means success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
