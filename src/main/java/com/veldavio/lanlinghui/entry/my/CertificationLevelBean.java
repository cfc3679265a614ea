/*
 * Holds only a level name, readable through its getter.
 */
package com.veldavio.lanlinghui.entry.my;

public class CertificationLevelBean {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }
}
