package com.syvotix.english.children.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user (parent) and the child, kept in their own SharedPreferences file. A UID of 0
 * means nobody is signed in. Reads and writes go through App.sContext.
 */
public class AppUserInfo {
    private static final String FILE = "app_user_info";

    private static final String UID = "UID";
    private static final String COID = "COID";
    private static final String IS_VIP = "IS_VIP";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_AGE = "USER_AGE";
    private static final String USER_HEAD_IMAGE = "USER_HEAD_IMAGE";
    private static final String CHILD_SEX = "CHILD_SEX";
    private static final String PARENT_NAME = "PARENT_NAME";
    private static final String PARENT_SEX = "PARENT_SEX";
    private static final String PARENT_HEAD_IMAGE = "PARENT_HEAD_IMAGE";

    private AppUserInfo() {
    }

    private static SharedPreferences sp() {
        return App.sContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getUID() {
        return sp().getInt(UID, 0);
    }

    /**
     * Stored by the sign-in code once the server has accepted the user.
     */
    public static void setUID(int uid) {
        sp().edit().putInt(UID, uid).apply();
    }

    /**
     * Signs the user out: the UID and every value kept for that user (VIP level included) go, so
     * the next user starts from the defaults.
     */
    public static void clearUID() {
        sp().edit().clear().apply();
    }

    /**
     * The teaching material (course) id of the current lessons.
     */
    public static int getCOID() {
        return sp().getInt(COID, 0);
    }

    public static void setCOID(int coid) {
        sp().edit().putInt(COID, coid).apply();
    }

    /**
     * Membership level from the server: 2 VIP, 3 trial user, anything else a normal user (the
     * default, 1).
     */
    public static int getIS_VIP() {
        return sp().getInt(IS_VIP, 1);
    }

    public static void setIS_VIP(int isVip) {
        sp().edit().putInt(IS_VIP, isVip).apply();
    }

    /**
     * The child's name.
     */
    public static String getUSER_NAME() {
        return sp().getString(USER_NAME, "");
    }

    public static void setUSER_NAME(String name) {
        sp().edit().putString(USER_NAME, name).apply();
    }

    public static int getUSER_AGE() {
        return sp().getInt(USER_AGE, 0);
    }

    public static void setUSER_AGE(int age) {
        sp().edit().putInt(USER_AGE, age).apply();
    }

    public static String getUSER_HEAD_IMAGE() {
        return sp().getString(USER_HEAD_IMAGE, "");
    }

    public static void setUSER_HEAD_IMAGE(String path) {
        sp().edit().putString(USER_HEAD_IMAGE, path).apply();
    }

    /**
     * 1 boy, 0 girl.
     */
    public static int getChildSex() {
        return sp().getInt(CHILD_SEX, 0);
    }

    public static void setChildSex(int sex) {
        sp().edit().putInt(CHILD_SEX, sex).apply();
    }

    public static String getParentName() {
        return sp().getString(PARENT_NAME, "");
    }

    public static void setParentName(String name) {
        sp().edit().putString(PARENT_NAME, name).apply();
    }

    /**
     * 1 father, 0 mother.
     */
    public static int getParentSex() {
        return sp().getInt(PARENT_SEX, 0);
    }

    public static void setParentSex(int sex) {
        sp().edit().putInt(PARENT_SEX, sex).apply();
    }

    public static String getParentHeadImage() {
        return sp().getString(PARENT_HEAD_IMAGE, "");
    }

    public static void setParentHeadImage(String path) {
        sp().edit().putString(PARENT_HEAD_IMAGE, path).apply();
    }
}
