/*
 * Carries app update data as strings: version code, notes, status and download URL.
 */
package com.veldavio.lanlinghui.entry;

public class AppVersionBean {
    public String versionCode;
    public String updateContent;
    public String checkStatus;
    public String downloadUrl;
}
