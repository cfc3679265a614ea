/*
 * Carries one course title; no setter or constructor sets it.
 */
package com.veldavio.lanlinghui.entry.study;

public class Courses {
    private String courseTitle;

    public String getCourseTitle() {
        return courseTitle;
    }
}
