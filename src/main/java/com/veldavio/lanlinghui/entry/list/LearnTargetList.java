/*
 * Holds a list of learn targets, keeping the passed list itself.
 */
package com.veldavio.lanlinghui.entry.list;

import java.util.List;

public class LearnTargetList {
    private List<LearnTarget> learnTargets;
    public LearnTargetList(List<LearnTarget> list){
        learnTargets=list;
    }
}
