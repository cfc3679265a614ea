// Stand-in for GSYVideoPlayer v8's GSYVideoType (not served): the render type, a texture view here.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;

    public static int getRenderType() {
        return TEXTURE;
    }
}
