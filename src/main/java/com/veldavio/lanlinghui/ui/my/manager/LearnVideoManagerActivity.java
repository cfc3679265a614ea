/*
 * Keeps the parent activity's list and behaviour and changes only which details screen opens: any
 * launched intent aimed at LearnVideoDetailsActivity is retargeted before it starts.
 */
package com.veldavio.lanlinghui.ui.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.veldavio.lanlinghui.ui.study.MyLearnVideoDetailsActivity;

/**
 * 我的学习视频: LearnVideoManagerActivity2's list; the videos, all the user's own, open in
 * MyLearnVideoDetailsActivity.
 */
public class LearnVideoManagerActivity extends LearnVideoManagerActivity2 {

    public static void start(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, LearnVideoManagerActivity.class));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only intents with an explicit component naming LearnVideoDetailsActivity change;
        // setClass keeps the extras and the request code, and plain startActivity calls reach this
        // method too.
        if (intent.getComponent() != null && LearnVideoDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent.setClass(this, MyLearnVideoDetailsActivity.class);
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
