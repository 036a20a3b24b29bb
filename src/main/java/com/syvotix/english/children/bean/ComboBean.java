/*
 * A plain holder for one package row: six text fields, each written through its own setter, with
 * no constructor arguments, so a row is built empty and then filled field by field.
 */
package com.syvotix.english.children.bean;

/**
 * One package row of the sample data in MockService.
 */
public class ComboBean {
    private String title;
    private String id;
    private String details;
    private String deadline;
    private String time;
    /**
     * Money is text, so any sum or comparison must parse it first.
     */
    private String money;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
