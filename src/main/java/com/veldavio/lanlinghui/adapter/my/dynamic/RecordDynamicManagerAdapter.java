/*
 * Binds DynamicBean records into a two-type list for a selectable management screen. Type 1 rows
 * show a nickname, text and an inline video slot driven by a GSYVideoHelper that the host supplies
 * and all rows share. Type 0 rows show author, time, counters, a grid of up to three images and,
 * for the current user's own posts, a privacy label. Each row's checkbox flips the bean's isSelect
 * flag and then notifies the registered OnSmoothCheckBoxCheckedListener. Checkbox visibility is
 * read from each bean's isShow flag on every bind, so the host switches edit mode by setting that
 * flag and refreshing.
 */
package com.veldavio.lanlinghui.adapter.my.dynamic;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.PersonalDynamicChildAdapter;
import com.veldavio.lanlinghui.entry.DynamicBean;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.utils.TimeUtil;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.ui.setting.CurrentInfoSetting;

import java.util.Arrays;
import java.util.List;

public class RecordDynamicManagerAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {
    public static final String TAG = "RecordDynamicManagerAdapter";
    /**
     * Called after every checkbox toggle; while null, a toggle only changes the bean and the
     * checkbox.
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    private int translate;
    private int endTranslate;


    /**
     * Each video row registers with this helper during binding, and a tapped cover tells it which
     * position to play.
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Its URL is overwritten with the tapped row's dynamicUrl just before startPlay, so playback
     * uses the last tapped row's URL.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    private DynamicTouchListener dynamicTouchListener;

    public RecordDynamicManagerAdapter(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36f);
        endTranslate = SizeUtils.dp2px(12f);
        // The values returned by DynamicBean.getItemType() select the layout: 0 is the picture
        // layout, 1 is the video layout.
        addItemType(0, R.layout.layout_my_record_dynamic_manager_adapter_picture);
        addItemType(1, R.layout.layout_my_record_dynamic_manager_adapter_video);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicBean dynamicBean) {
        // Only types 1 and 0 are bound; a bean of any other type leaves the holder's views
        // untouched.
        if (dynamicBean.getItemType() == 1) {
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);
            // Both branches set visibility, because a recycled holder still carries the previous
            // row's checkbox state.
            if (dynamicBean.isShow) {
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }

            // A new listener is made on each bind so it captures this row's bean. The bean is
            // flipped first and the view follows, so the data stays the source of the selection.
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });

            // Restores the checked state from the bean, since the recycled view may show another
            // row's state.
            smoothCheckBox.setChecked(dynamicBean.isSelect);

            baseViewHolder.setText(R.id.tvName, dynamicBean.getNickname());
            // Null or empty content hides the detail text rather than leaving a blank line.
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            //列表item控件
            ImageView imageCover = (ImageView) baseViewHolder.getView(R.id.list_item_btn);

            FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.list_item_container);


            // A new ImageView is handed to the helper for this position; nothing is loaded into it
            // here.
            ImageView imageView = new ImageView(getContext());
            // Registers this row's container and cover with the helper under its layout position
            // and TAG, so the helper can match the row against the position and tag it is playing.
            smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), imageView, TAG, frameLayout, imageCover);

            imageCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refreshing first makes every row re-run addVideoPlayer. That rebind runs
                    // after this handler returns, so it sees the new play position set on the next
                    // line.
                    notifyDataSetChanged();
                    // The layout position is read at click time, so it reflects where the row is
                    // now, not where it was when bound.
                    smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                    // On video rows the whole dynamicUrl is used as a single URL; picture rows
                    // split the same field on commas.
                    gsySmallVideoHelperBuilder.setUrl(dynamicBean.getDynamicUrl());
                    smallVideoHelper.startPlay();
                }
            });

        } else if (dynamicBean.getItemType() == 0) {


            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            ConstraintLayout clRecyclerView = baseViewHolder.findView(R.id.clRecyclerView);

            TextView tvPrivate = baseViewHolder.findView(R.id.tv_private);
            TextView tvSize = baseViewHolder.findView(R.id.tvSize);

            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);

            if (dynamicBean.isShow) {
                smoothCheckBox.setVisibility(View.VISIBLE);
            } else {
                smoothCheckBox.setVisibility(View.GONE);
            }

            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });

            smoothCheckBox.setChecked(dynamicBean.isSelect);


            baseViewHolder.setText(R.id.tvName, dynamicBean.getNickname());
            Glide.with(getContext()).load(dynamicBean.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.image));
            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(dynamicBean.getCreateTime()));
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            // Each count goes through NumberUtils.processMaxNum before display.
            baseViewHolder
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(dynamicBean.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(dynamicBean.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(dynamicBean.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(dynamicBean.getTranspondNum()));

            RecyclerView recyclerView = baseViewHolder.findView(R.id.recyclerView);
            // A three-column default is set first; it is replaced below once the image count is
            // known.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Returning false lets the touch continue to the nested grid and its items. Only
            // ACTION_UP fires the callback, so the end of a scroll also reports this row's bean.
            recyclerView.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (dynamicTouchListener != null) {
                            dynamicTouchListener.onDynamicTouch(dynamicBean);
                        }
                    }
                    return false;
                }
            });
            // A null or empty value hides the whole image area.
            String dynamicUrl = dynamicBean.getDynamicUrl();
            if (!TextUtils.isEmpty(dynamicUrl)) {
                clRecyclerView.setVisibility(View.VISIBLE);
                String[] strings = dynamicUrl.split(",");

                List<String> strings1 = Arrays.asList(strings);
                // Above three images, a badge shows the total and only the first three go to the
                // child adapter. For example "a,b,c,d,e" gives a badge formatted with 5 and shows
                // a, b and c.
                if (strings1.size() > 3) {
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText(String.format(getContext().getString(R.string.total_size), strings1.size()));
                    strings1 = strings1.subList(0, 3);
                } else {
                    tvSize.setVisibility(View.GONE);
                }
                PersonalDynamicChildAdapter personalDynamicChildAdapter = new PersonalDynamicChildAdapter(strings1);
                recyclerView.setAdapter(personalDynamicChildAdapter);

                // Columns follow the full URL count: 1 gives one column, 2 gives two, and 3 or
                // more give three. Five URLs still use three columns for the three images shown.
                if (strings.length == 1) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                } else if (strings.length == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

                }
            } else {
                clRecyclerView.setVisibility(View.GONE);
            }
            ImageView ivGive = (ImageView) baseViewHolder.getView(R.id.ivGive);
            ImageView ivLike = (ImageView) baseViewHolder.getView(R.id.ivLike);

            // Both icons are set on every bind, so a recycled row cannot keep another row's state.
            ivGive.setImageResource(dynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            ivLike.setImageResource(dynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

            ImageView ivMore = (ImageView) baseViewHolder.getView(R.id.ivMore);
            // Only posts whose accountId equals the current user's id show the more button and the
            // privacy label.
            if (dynamicBean.getAccountId() == CurrentInfoSetting.INSTANCE.currentId()) {
                ivMore.setVisibility(View.VISIBLE);

                // "ALL" hides the label; "FRIEND" and "ONSELF" set its text. Any other value, null
                // included, shows the label but leaves whatever text it last had.
                if ("ALL".equals(dynamicBean.getPrivacyState())) {
                    tvPrivate.setVisibility(View.GONE);
                } else {
                    tvPrivate.setVisibility(View.VISIBLE);
                    if ("FRIEND".equals(dynamicBean.getPrivacyState())) {
                        tvPrivate.setText(getContext().getString(R.string.friends_only));
                    } else if ("ONSELF".equals(dynamicBean.getPrivacyState())) {
                        tvPrivate.setText(getContext().getString(R.string.only_visible_to_oneself));
                    }
                }

            } else {
                // INVISIBLE keeps the button's space in the layout, whereas the label uses GONE.
                ivMore.setVisibility(View.INVISIBLE);
                tvPrivate.setVisibility(View.GONE);
            }



        }

    }


    public void setDynamicTouchListener(DynamicTouchListener dynamicTouchListener) {
        this.dynamicTouchListener = dynamicTouchListener;
    }

    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Takes no arguments; a receiver has to read isSelect from the items to learn what is
     * selected.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

}
