package com.veldavio.lanlinghui.entry;

public class LiveParentBean {
}
