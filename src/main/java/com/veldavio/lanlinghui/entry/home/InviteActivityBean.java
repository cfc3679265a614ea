package com.veldavio.lanlinghui.entry.home;

public class InviteActivityBean {
}
