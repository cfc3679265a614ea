/*
 * Pairs an int target id with a target type string, fixed at construction.
 */
package com.veldavio.lanlinghui.entry.list;

public class LearnTarget {
    private int targetId;
    private String targetType;

    public LearnTarget(int id, String type) {
        targetId = id;
        targetType = type;
    }
}
