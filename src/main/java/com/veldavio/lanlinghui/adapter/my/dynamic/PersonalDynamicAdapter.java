/*
 * Binds the user's own posts into a batch-management list, with layout 0 for picture posts and
 * layout 1 for video posts. In management mode (isShow) each row shows its SmoothCheckBox and
 * slides its content right by translate. A tap on the checkbox flips isSelect and calls the
 * OnSmoothCheckBoxCheckedListener. Video rows register with the shared GSYVideoHelper under TAG
 * and play through the shared builder. Picture rows keep their image grid across binds and rebuild
 * it only when the holder has no child adapter, the bean's isLoad is false, or the grid's tag
 * points at a different bean.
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

import java.util.Arrays;
import java.util.List;

/**
 * 描述 :  用于批量管理(动态)
 * SmoothCheckBox 控件
 */
public class PersonalDynamicAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Paired with layout position when video rows register and play, so the helper can tell this
     * list's rows apart.
     */
    public static final String TAG = "PersonalDynamicManagerAdapter";

    /**
     * 视频加载帮助类，
     * 由外部传递进来
     */
    private GSYVideoHelper smallVideoHelper;
    /**
     * Shared play configuration; each play click sets the clicked post's URL on it before playback
     * starts.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;  // 构建vieo需要的一些数据配置类
    /**
     * Called after each checkbox toggle without arguments; the host must read isSelect from the
     * beans.
     */
    private OnSmoothCheckBoxCheckedListener mListener;
    /**
     * Receives the bound bean when a finger lifts on a picture row's image grid.
     */
    private DynamicTouchListener dynamicTouchListener;
    /**
     * Set to 36dp in pixels and used as the content's slide offset when the checkbox is shown.
     */
    private int translate; // 移动的距离
    /**
     * Offset in pixels, converted from 12dp in the constructor.
     */
    private int endTranslate; //距离右边确定距离

    /**
     * Set true whenever a picture grid is built, and set back to false by resetRecyclerAdapter.
     */
    private boolean isLoadChildAdapter = false;


    /**
     * Item type 0 uses the picture layout and type 1 the video layout.
     */
    public PersonalDynamicAdapter(GSYVideoHelper smallVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        translate = SizeUtils.dp2px(36);
        endTranslate = SizeUtils.dp2px(12);
        addItemType(0, R.layout.layout_my_personal_dynamic_manager_adapter_picture);
        addItemType(1, R.layout.layout_my_personal_dynamic_manager_adapter_video);
    }

    /**
     * Called on every bind of a recycled holder, so translation, checkbox state and text are set
     * in both branches each time.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicBean dynamicBean) {

        if (dynamicBean.getItemType() == 1) {
            //  视频加载
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);
            // setVisible switches between VISIBLE and INVISIBLE, so a hidden checkbox still keeps
            // its space in the layout.
            baseViewHolder.setVisible(R.id.smoothCheckBox, dynamicBean.isShow ? true : false);
            // Slides content right by 36dp to make room for the checkbox; setting 0 otherwise
            // stops a recycled row from staying shifted.
            if (dynamicBean.isShow) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }
            // Rebuilt on each bind so the click toggles the bean now bound; the bean flips first
            // and the tick is drawn from it.
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);  // 改变对号
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            // Draws the tick from the bean, so a recycled checkbox does not keep the previous
            // row's state.
            smoothCheckBox.setChecked(dynamicBean.isSelect);  // 第一次进入的话就获取是否选中赋值

            //动态内容
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            ImageView imagePlay = baseViewHolder.getView(R.id.list_item_btn);     // 播放按钮
            FrameLayout contentContainer = baseViewHolder.getView(R.id.list_item_container);   //容器

            //封面
            ImageView imageView = new ImageView(getContext());
            //把播放器添加到适配器
            smallVideoHelper.addVideoPlayer(baseViewHolder.getLayoutPosition(), imageView, TAG, contentContainer, imagePlay);
            // Refreshes the list, marks this row's position with TAG as the play target, sets the
            // URL on the builder and then starts, so the clicked post is the one that plays.
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //刷新列表的状态
                    notifyDataSetChanged();
                    //播放
                    smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                    gsySmallVideoHelperBuilder.setUrl(dynamicBean.getDynamicUrl());
                    smallVideoHelper.startPlay();
                }
            });

            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            // Time goes through formatCommentTime and each counter goes through processMaxNum
            // before display.
            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(dynamicBean.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(dynamicBean.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(dynamicBean.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(dynamicBean.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(dynamicBean.getTranspondNum()));

        } else if (dynamicBean.getItemType() == 0) {
            // Picture post: the privacy label and grid come from this layout.
            ConstraintLayout contentLayout = baseViewHolder.findView(R.id.contentLayout);
            TextView textPrivate = baseViewHolder.findView(R.id.tv_private);
            SmoothCheckBox smoothCheckBox = baseViewHolder.findView(R.id.smoothCheckBox);
            baseViewHolder.setVisible(R.id.smoothCheckBox, dynamicBean.isShow ? true : false);
            if (dynamicBean.isShow) {
                contentLayout.setTranslationX(translate);
            } else {
                contentLayout.setTranslationX(0);
            }
            smoothCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dynamicBean.isSelect = !dynamicBean.isSelect;
                    smoothCheckBox.setChecked(dynamicBean.isSelect);
                    if (mListener != null) {
                        mListener.onCheckedChanged();
                    }
                }
            });
            smoothCheckBox.setChecked(dynamicBean.isSelect);

            //动态内容
            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }


            RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
            // 未设置过子适配器或该条动态尚未加载时才重新构建图片列表
            if (recyclerView.getAdapter() == null || !dynamicBean.isLoad()
                    || recyclerView.getTag(R.id.recyclerView) != dynamicBean) {
                // The tag is compared by reference, so a different bean object rebuilds the grid
                // even if it holds the same URLs, while rebinding the same loaded bean skips the
                // rebuild.
                recyclerView.setTag(R.id.recyclerView, dynamicBean);
                isLoadChildAdapter = true;
                // A three-column layout is set first and is replaced below when there are URLs;
                // with no URLs it stays, because the grid is hidden.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setNestedScrollingEnabled(false);

                // Fires only on ACTION_UP and returns false, leaving the event for the grid and
                // its images to handle as well.
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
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

                String dynamicUrl = dynamicBean.getDynamicUrl();
                if (!TextUtils.isEmpty(dynamicUrl)) {

                    // Every URL is shown, with no cap or count label: one URL gives one column,
                    // two give two, three or more give three, so seven URLs make three rows of
                    // three, three and one.
                    recyclerView.setVisibility(View.VISIBLE);
                    String[] split = dynamicUrl.split(",");
                    List<String> list = Arrays.asList(split);

                    recyclerView.setAdapter(new PersonalDynamicChildAdapter(list));
                    if (split.length == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    } else if (split.length == 2) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }
                } else {
                    // An empty URL string hides the grid, but the tag stays set to this bean.
                    recyclerView.setVisibility(View.GONE);
                }
            }

            // Name and avatar are set on every bind, including binds that skip the grid rebuild.
            baseViewHolder.setText(R.id.tvName, dynamicBean.getNickname());
            Glide.with(getContext()).load(dynamicBean.getAvatar())
                    .into((ImageView) baseViewHolder.getView(R.id.image));

            if (TextUtils.isEmpty(dynamicBean.getContent())) {
                baseViewHolder.setGone(R.id.tvDetail, true);
            } else {
                baseViewHolder.setGone(R.id.tvDetail, false);
                baseViewHolder.setText(R.id.tvDetail, dynamicBean.getContent());
            }

            baseViewHolder.setText(R.id.tvTime, TimeUtil.formatCommentTime(dynamicBean.getCreateTime()))
                    .setText(R.id.likeNum, NumberUtils.processMaxNum(dynamicBean.getLikeNum()))
                    .setText(R.id.favourNum, NumberUtils.processMaxNum(dynamicBean.getFavourNum()))
                    .setText(R.id.commentNum, NumberUtils.processMaxNum(dynamicBean.getCommentNum()))
                    .setText(R.id.transpondNum, NumberUtils.processMaxNum(dynamicBean.getTranspondNum()));

            ImageView ivGive = baseViewHolder.getView(R.id.ivGive);
            ImageView ivLike = baseViewHolder.getView(R.id.ivLike);

            // ivGive follows favourStatus and ivLike follows likeStatus; either one falls back to
            // a gray icon when false.
            ivGive.setImageResource(dynamicBean.isFavourStatus() ? R.mipmap.home_niced : R.mipmap.ic_good_gray);
            ivLike.setImageResource(dynamicBean.isLikeStatus() ? R.mipmap.home_collected : R.mipmap.ic_collect_gray);

            // 添加是否为私密、好友可见
            if ("ALL".equals(dynamicBean.getPrivacyState())) {
                textPrivate.setVisibility(View.GONE);
            } else {
                // There is no owner check here: any state other than "ALL" shows the label,
                // "FRIEND" and "ONSELF" set its text, and other values keep the text it already
                // had.
                textPrivate.setVisibility(View.VISIBLE);
                if ("FRIEND".equals(dynamicBean.getPrivacyState())) {
                    textPrivate.setText(getContext().getString(R.string.friends_only));// 好友可见
                } else if ("ONSELF".equals(dynamicBean.getPrivacyState())) {
                    textPrivate.setText(getContext().getString(R.string.only_visible_to_oneself));// 仅对自己可见
                }
            }
        }
    }

    /**
     * Only clears the flag; it neither removes child adapters nor forces rows to rebind.
     */
    public void resetRecyclerAdapter() {
        isLoadChildAdapter = false;
    }

    /**
     * Read when a grid touch fires, so grids built earlier also use the latest listener.
     */
    public void setDynamicTouchListener(DynamicTouchListener dynamicTouchListener) {
        this.dynamicTouchListener = dynamicTouchListener;
    }

    // SmoothCheckBox 状态切换监听     ↓
    public void setOnCheckedChangeListener(PersonalDynamicAdapter.OnSmoothCheckBoxCheckedListener listener) {
        mListener = listener;
    }

    /**
     * Has no arguments; the host reads the selection from each bean's isSelect.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }
    // SmoothCheckBox 状态切换监听     ↑
}
