package com.veldavio.lanlinghui.event;

/**
 * 视频恢复播放的事件
 */
public class VideoResume {
}
