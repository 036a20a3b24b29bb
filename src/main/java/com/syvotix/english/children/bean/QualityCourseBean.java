/*
 * Holds one course's English title, Chinese title, age and aim as plain strings. It fills them
 * through the four-argument constructor or the setters, with no checks or conversion, so any field
 * may be null.
 */
package com.syvotix.english.children.bean;

/**
 * 优质课程的实体类
 *
 */

public class QualityCourseBean {

    private String Etitle;//英文标题
    private String Ctitle;//中文标题
    private String age;//年龄
    private String aim;//教学目标

    public QualityCourseBean() {
        super();
    }

    /**
     * Stores the arguments in the order English title, Chinese title, age, aim, so swapping the
     * first two strings still compiles but exchanges the titles.
     */
    public QualityCourseBean(String etitle, String ctitle, String age, String aim) {
        Etitle = etitle;
        Ctitle = ctitle;
        this.age = age;
        this.aim = aim;
    }

    public String getEtitle() {
        return Etitle;
    }

    public void setEtitle(String etitle) {
        Etitle = etitle;
    }

    public String getCtitle() {
        return Ctitle;
    }

    public void setCtitle(String ctitle) {
        Ctitle = ctitle;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }
}
