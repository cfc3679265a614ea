/*
 * Wraps one File reference fixed by the constructor; nothing reads the file here.
 */
package com.veldavio.lanlinghui.entry.login.request;

import java.io.File;

public class YouthCertificationRequest {
    private File file;

    public YouthCertificationRequest(File file) {
        this.file = file;
    }
}
