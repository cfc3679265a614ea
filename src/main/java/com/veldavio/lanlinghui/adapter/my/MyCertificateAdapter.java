/*
 * Lists the user's certificates with name, level and picture, and overlays a review or rejection
 * badge based on the apply state string.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.Certificates;

/**
 * 我的证书
 */

public class MyCertificateAdapter extends BaseQuickAdapter<Certificates, BaseViewHolder> {
    public MyCertificateAdapter() {
        super(R.layout.layout_my_my_certificate_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Certificates item) {

        helper.setText(R.id.certificateName, item.getCertificateName());
        helper.setText(R.id.certificateLevel, item.getCertificateLevel());


        ImageView applyState = (ImageView) helper.findView(R.id.applyState);
        // The state must be non-null, since switching on a null String throws. An unknown value
        // hits the empty default, so the badge keeps whatever a recycled holder showed before.
        switch (item.getApplyState()) {
            case "WAIT_CHECK":
                applyState.setBackgroundResource(R.mipmap.review);
                applyState.setVisibility(View.VISIBLE);
                break;
            case "REJECT":
                applyState.setBackgroundResource(R.mipmap.failure);
                applyState.setVisibility(View.VISIBLE);
                break;
            case "PASS":
                applyState.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        Glide.with(getContext()).load(item.getCertificatePicture()).into((ImageView) helper.getView(R.id.certificatePicture));


    }
}
