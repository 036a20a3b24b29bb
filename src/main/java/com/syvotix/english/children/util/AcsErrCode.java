/*
 * Turns negative status codes into Chinese messages for the user; getCheckCodeErrMsg covers codes
 * returned when requesting a verification code, and getErrMsg covers login codes.
 */
package com.syvotix.english.children.util;

/**
 * 返回错误CODE
 *
 */
public class AcsErrCode {

    // 获取检验码时间的错误
    public static String getCheckCodeErrMsg(int errCode) {
        // Codes -6 and every code not listed fall through to default, so -6 here gives "未知错误
        // (-6)"; -4 means a locked IP here but a missing user in getErrMsg.
        String errMsg;
        switch (errCode) {
            case -1:
                errMsg = "已获取多次";
                break;
            case -2:
                errMsg = "60秒只可获取1次";
                break;
            case -3:
                errMsg = "获取验证码失败";
                break;
            case -4:
                errMsg = "IP已锁";
                break;
            case -5:
                errMsg = "手机已锁";
                break;
            case -7:
                errMsg = "请输入正确的手机号";
                break;
            case -8:
                errMsg = "手机号码为空";
                break;
            case -9:
                errMsg = "号码已注册";
                break;
            default:
                errMsg = "未知错误" + " (" + errCode + ")";
                break;
        }
        return errMsg;
    }

    public static String getErrMsg(int errCode) {
        String errMsg;
        switch (errCode) {
            case -4:
                errMsg = "用户不存在";
                break;
            case -6:
                errMsg = "帐号或密码错误";
                break;
            default:
                // The number is kept in the fallback text, so -10 becomes "出错了 (-10)" and can
                // still be traced.
                errMsg = "出错了" + " (" + errCode + ")";
                break;
        }
        return errMsg;
    }

}
