package com.veldavio.lanlinghui.entry.my;

public class ComposerLevel {

    public static class YesterdayAddedBean {
    }
}
