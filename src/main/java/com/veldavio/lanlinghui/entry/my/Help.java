/*
 * Read-only list of help entries, each with an id and a title.
 */
package com.veldavio.lanlinghui.entry.my;

import java.util.List;

/**
 * 帮助中心: the list of operation help entries.
 */
public class Help {
    /**
     * Null, not empty, when never filled.
     */
    private List<OperationHelpListBean> operationHelpList;

    public List<OperationHelpListBean> getOperationHelpList() {
        return operationHelpList;
    }

    public static class OperationHelpListBean {
        /**
         * A String here and in HelpDetails, so the same value identifies an entry in both types.
         */
        private String helpId;
        private String title;

        public String getHelpId() {
            return helpId;
        }

        public String getTitle() {
            return title;
        }
    }
}
