package com.syvotix.english.children.bean;

/**
 * One teacher item of the sample data in MockService; img is a drawable id.
 */
public class YuekeItemTeacherBean {
    private int img;
    private String name;

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
