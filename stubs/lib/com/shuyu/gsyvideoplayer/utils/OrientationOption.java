// Stand-in for GSYVideoPlayer v8's OrientationOption (not served): options for OrientationUtils (none needed here).
package com.shuyu.gsyvideoplayer.utils;

public class OrientationOption {
}
