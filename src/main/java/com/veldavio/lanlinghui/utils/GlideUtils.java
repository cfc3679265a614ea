package com.veldavio.lanlinghui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void setImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
