package com.syvotix.english.children.bean;

/**
 * One teacher row of the sample data in MockService.
 */
public class TeacherListBean {
    private String name;
    private String from;
    private String info;

    public void setName(String name) {
        this.name = name;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
