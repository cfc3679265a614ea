package com.veldavio.lanlinghui.entry.my;

public class ProtocolDetailBean {
}
