// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not served): whether a text is expanded.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
