package com.veldavio.lanlinghui.net.service;

/**
 * 图片
 */
public interface ImageService {
}
