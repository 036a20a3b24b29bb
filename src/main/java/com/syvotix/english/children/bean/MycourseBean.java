/*
 * Holds three strings, two titles and an age. They are filled either all at once through the
 * three-argument constructor, or one by one through setters after the empty constructor.
 */
package com.syvotix.english.children.bean;

public class MycourseBean {
    public MycourseBean(String etitle, String ctitle, String age) {
        Etitle = etitle;
        Ctitle = ctitle;
        this.age = age;
    }

    private String Etitle;
    private String Ctitle;
    private String age;

    public MycourseBean() {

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

}
