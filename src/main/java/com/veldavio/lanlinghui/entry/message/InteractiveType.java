package com.veldavio.lanlinghui.entry.message;

/**
 * A filter tab: its title, type code and whether it is the chosen one.
 */
public class InteractiveType {
    private String title;
    private int type;
    private boolean choose;

    public InteractiveType(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
