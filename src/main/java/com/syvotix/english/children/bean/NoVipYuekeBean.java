/*
 * Holds a user's description, int id and image address, plus a name, age and sex typed as Object.
 * Those three accept any value, so callers must check or cast them before use.
 */
package com.syvotix.english.children.bean;

public class NoVipYuekeBean {
    private String userDescription;
    private int UID;
    private String userImageUrl;
    /**
     * Typed Object, so a string, a number or null all fit; getUserName returns whatever was
     * stored, with no conversion.
     */
    private Object userName;
    private Object userAge;
    private Object userSex;

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getUserAge() {
        return userAge;
    }

    public void setUserAge(Object userAge) {
        this.userAge = userAge;
    }

    public Object getUserSex() {
        return userSex;
    }

    public void setUserSex(Object userSex) {
        this.userSex = userSex;
    }

    @Override
    public String toString() {
        // The Object fields print through their own toString without quotes, while the string
        // fields are quoted; a null field prints as null.
        return "NoVipYuekeBean{" +
                "userDescription='" + userDescription + '\'' +
                ", UID=" + UID +
                ", userImageUrl='" + userImageUrl + '\'' +
                ", userName=" + userName +
                ", userAge=" + userAge +
                ", userSex=" + userSex +
                '}';
    }
}
