package com.veldavio.lanlinghui.entry.my;

public class Help {

    public static class OperationHelpListBean {
    }
}
