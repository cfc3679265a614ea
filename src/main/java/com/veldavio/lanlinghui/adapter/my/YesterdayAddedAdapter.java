/*
 * Binds each entry of yesterday's added points into one list row: convert maps the entry's
 * detail-type code to a localized label, then fills two text views, one with the label, the
 * increase text and the per-event count, and one with the total points added after a plus sign.
 */
package com.veldavio.lanlinghui.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.ComposerLevel;

public class YesterdayAddedAdapter extends BaseQuickAdapter<ComposerLevel.YesterdayAddedBean, BaseViewHolder> {

    public YesterdayAddedAdapter() {
        // Every item uses this one row layout, so the adapter has a single view type.
        super(R.layout.layout_item_yesterday_added);
    }


    @Override
    protected void convert(BaseViewHolder helper, ComposerLevel.YesterdayAddedBean item) {
        // Starts empty, so a code that matches none of the nine cases leaves the label blank and
        // the row shows only the increase text and the count. A switch on a String throws
        // NullPointerException when the value is null.
        String detailType = "";
        switch (item.getDetailType()) {
            case "LEARNING_VIDEO_PLAYBACK_PLUS_1":
                detailType = getContext().getString(R.string.learning_video_playback);
                break;
            case "EVERY_LEARNING_VIDEO_IS_FAVOURED_PLUS_1":
                detailType = getContext().getString(R.string.learning_video_is_liked_every_time);
                break;
            case "LEARNING_VIDEO_OFF_SITE_FORWARDING_PLUS_1":
                detailType = getContext().getString(R.string.every_learning_video_is_forwarded_outside_the_station);
                break;
            case "EACH_LEARNING_VIDEO_IS_LIKED_PLUS_1":
                detailType = getContext().getString(R.string.every_learning_video_is_collected);
                break;
            case "UPLOAD_PROFESSIONAL_CERTIFICATE":
                detailType = getContext().getString(R.string.upload_professional_certificate);
                break;
            case "PUBLISH_LEARNING_VIDEOS":
                detailType = getContext().getString(R.string.release_learning_video);
                break;
            case "REWARDED_COINS_PLUS_1":
                detailType = getContext().getString(R.string.blue_collar_reward);
                break;
            case "EACH_LEARNING_VIDEO_IS_FORWARDED_PLUS_1":
                detailType = getContext().getString(R.string.every_time_the_learning_video_is_forwarded);
                break;
            case "FANS_PLUS_1":
                detailType = getContext().getString(R.string.number_of_fans);
                break;
        }

        // The three parts are joined with no separator: the label, then the increase string, then
        // the count, so a count of 3 puts 3 directly after the increase string.
        helper.setText(R.id.detailType, detailType + getContext().getString(R.string.increase) + item.getAddedIntegralCount());
        // The sum follows a literal plus sign, so a sum of 12 shows as "+12" followed by the
        // hard-work string.
        helper.setText(R.id.addedIntegralSum, "+" + item.getAddedIntegralSum() + getContext().getString(R.string.hard_work_is_worth_it));

    }
}
