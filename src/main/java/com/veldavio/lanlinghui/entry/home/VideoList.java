/*
 * Wraps one page of video rows. records is null when unset.
 */
package com.veldavio.lanlinghui.entry.home;

import java.util.List;

public class VideoList {
    private List<VideoDetail> records;

    public List<VideoDetail> getRecords() {
        return records;
    }
}
