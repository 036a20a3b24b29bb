package com.syvotix.english.children.bean;

/**
 * JSON handed over by the course page's script: the lesson id and the sample PDF link.
 */
public class CourseDetailBean {
    private int subjectId;
    private String href;

    public int getSubjectId() {
        return subjectId;
    }

    public String getHref() {
        return href;
    }
}
