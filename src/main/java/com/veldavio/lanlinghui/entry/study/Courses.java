package com.veldavio.lanlinghui.entry.study;

public class Courses {
}
