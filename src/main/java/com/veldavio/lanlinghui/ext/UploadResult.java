package com.veldavio.lanlinghui.ext;

/**
 * One uploaded file: the URL it is served from.
 */
public class UploadResult {
    private String ossUrl;

    public UploadResult(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }
}
