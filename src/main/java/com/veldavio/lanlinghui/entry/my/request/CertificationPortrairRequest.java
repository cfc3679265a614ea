/*
 * Bundles a File with a name and an idcard string. The only constructor sets all three together,
 * and nothing changes them later.
 */
package com.veldavio.lanlinghui.entry.my.request;

import java.io.File;

//用户肖像比对
public class CertificationPortrairRequest {

    private File file;

    private String name;
    private String idcard;

    public CertificationPortrairRequest(File file, String name, String idcard) {
        this.file = file;
        this.name = name;
        this.idcard = idcard;
    }
}
