/*
 * Wraps a single File, which the constructor sets and nothing reads back.
 */
package com.veldavio.lanlinghui.entry.my.request;

import java.io.File;

//身份证识别
public class CertificationOcrRequest {
    private File file;

    public CertificationOcrRequest(File file) {
        this.file = file;
    }
}
