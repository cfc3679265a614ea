// Stand-in for Umeng push: a pushed message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";
    public String title;
    public String text;
    /** What a tap does: NOTIFICATION_GO_APP (default) or NOTIFICATION_GO_CUSTOM. */
    public String after_open = NOTIFICATION_GO_APP;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
