package com.syvotix.english.children.bean;

/**
 * One date or tool row of the sample data in MockService.
 */
public class YuekeDateBean {
    private String week;
    private String date;
    private String time;
    private String tool;

    public void setWeek(String week) {
        this.week = week;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTool(String tool) {
        this.tool = tool;
    }
}
