/*
 * A bottom popup for sending gifts in a live session identified by liveId. onCreate fetches the
 * gift catalogue once and lays it out in pages of 2 rows by 4 columns, with a matching page
 * indicator. Tapping a gift opens a confirmation dialog, and confirming sends a giftGive request.
 * On success the cached coin count is adjusted by the gift's price, GiftDialogListener is told,
 * and both dialogs close. On failure only the confirmation closes and a toast shows the error. The
 * balance text is redrawn from the cache on each show.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.stx.xhb.pagemenulibrary.PageMenuLayout;
import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.comment.LiveGift;
import com.veldavio.lanlinghui.entry.live.request.SendGiftReq;
import com.veldavio.lanlinghui.widget.comment.IndicatorView;
import com.veldavio.lanlinghui.widget.dialog.CommonChooseDialog;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfoSetting;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog<Event> extends BottomPopupView {

    private TextView tvMyGoldBean;
    private PageMenuLayout<LiveGift> pageMenuLayout;
    private IndicatorView indicatorView;
    /**
     * A copy of the server list. It stays null until the first successful response, and initGifts
     * returns early while it is null.
     */
    private List<LiveGift> videoGifts;
    /**
     * Holds the latest confirmation dialog. It is replaced on every gift tap, so sendGift's
     * callbacks dismiss the most recent one.
     */
    private CommonChooseDialog chooseDialog;
    /**
     * Sent with every gift request inside SendGiftReq.
     */
    private int mLiveId;
    private LifecycleProvider<Event> mLifecycleProvider;

    public GiftDialog(@NonNull Context context, int liveId, LifecycleProvider<Event> lifecycleProvider) {
        super(context);
        mLiveId = liveId;
        mLifecycleProvider = lifecycleProvider;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvRecharge = findViewById(R.id.tvRecharge);
        tvRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                liveClickListener.onRecharge();
            }
        });
        tvMyGoldBean = findViewById(R.id.tvMyGoldBean);
        pageMenuLayout = findViewById(R.id.pageMenuLayout);
        // 2 rows times 4 columns gives 8 gifts per page, which is the divisor used for the
        // indicator count in initGifts.
        pageMenuLayout.setRowCount(2);
        pageMenuLayout.setSpanCount(4);
        indicatorView = findViewById(R.id.indicatorView);

        // Fetched in onCreate rather than onShow, so the catalogue loads once per popup instance,
        // not on every show.
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .fetchVideoGifts()
                .compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<List<LiveGift>>() {
                    @Override
                    public void onNext(List<LiveGift> gifts) {
                        videoGifts = new ArrayList<>();
                        videoGifts.addAll(gifts);
                        initGifts();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.failed_to_query_gift_list));
                    }
                });
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Uses the cached count only. After a successful gift, sendGift's onNext adjusts that
        // cache.
        tvMyGoldBean.setText(CurrentInfoSetting.INSTANCE.getCoinNum() + "");
    }

    private void initGifts() {
        if (videoGifts == null) return;

        pageMenuLayout.setPageDatas(videoGifts, new PageMenuViewHolderCreator() {
                    @Override
                    public AbstractHolder createHolder(View itemView) {
                        return new AbstractHolder<LiveGift>(itemView) {
                            private ImageView ivIcon;
                            private TextView tvName;
                            private TextView tvPrice;

                            @Override
                            protected void initView(View itemView) {
                                ivIcon = itemView.findViewById(R.id.ivIcon);
                                tvName = itemView.findViewById(R.id.tvName);
                                tvPrice = itemView.findViewById(R.id.tvPrice);
                            }

                            @Override
                            public void bindView(RecyclerView.ViewHolder holder, LiveGift data, int position) {
                                LiveGift gift = videoGifts.get(position);

                                tvName.setText(gift.getGiftName());
                                tvPrice.setText(gift.getCoinNum() + MyApp.getInstance().getString(R.string.blue_collar));

                                // Only two animation types load an icon: CHAT_BOX loads the static
                                // giftIcon, and EFFECT loads effectGif as an animated GIF. Any
                                // other value loads nothing into ivIcon.
                                String animationType = gift.getAnimationType();
                                if (TextUtils.equals(animationType, "CHAT_BOX")) {
                                    Glide.with(GiftDialog.this.getContext())
                                            .load(data.getGiftIcon())
                                            .into(ivIcon);
                                } else if (TextUtils.equals(animationType, "EFFECT")) {
                                    Glide.with(GiftDialog.this.getContext())
                                            .asGif()
                                            .load(data.getEffectGif())
                                            .into(ivIcon);
                                }
                                // Set again on each bind, so a tap always refers to the gift bound
                                // to this item most recently.
                                holder.itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showSureDialog(gift);
                                    }
                                });
                            }
                        };
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.video_browser_rv_cash_gift_item;
                    }
                }
        );

        // Rounds size divided by 8 upward, e.g. 8 gifts give 1 page, 9 give 2 and 17 give 3. An
        // empty list gives 0.
        indicatorView.setIndicatorCount(videoGifts.size() % 8 == 0 ? videoGifts.size() / 8 : videoGifts.size() / 8 + 1);
        pageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Sends the gift for mLiveId. The confirmation dialog stays open while the request runs and is
     * dismissed in both outcomes.
     */
    private void sendGift(LiveGift gift) {
        SendGiftReq sendGiftReq = new SendGiftReq(mLiveId, gift.getGiftId());
        RetrofitManager.getRetrofitManager()
                .getLiveService()
                .giftGive(sendGiftReq)
                .compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Adjusts the cached coin count by this gift's price through
                        // calculationCoinNum; the balance text is not redrawn here.
                        CurrentInfoSetting.INSTANCE.calculationCoinNum(gift.getCoinNum(), false);

                        if (liveClickListener != null) {
                            liveClickListener.onGiveCrashGift(gift);
                        }
                        if (chooseDialog != null) {
                            chooseDialog.dismiss();
                        }
                        // Closes the gift popup only on success; after an error it stays open so
                        // another gift can be picked.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (chooseDialog != null) {
                            chooseDialog.dismiss();
                        }
                        // The toast shows a fixed prefix followed by the throwable's message.
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.gift_giving) + t.getMessage());

                    }
                });
    }


    /**
     * Builds a new confirmation dialog on every tap and shows it without a shadow background.
     * Confirming calls sendGift, and cancelling only dismisses the confirmation.
     */
    private void showSureDialog(LiveGift gift) {

        chooseDialog = new CommonChooseDialog(getContext(),
                getContext().getString(R.string.reminder),
                getContext().getString(R.string.sure_send_gift),
                "", "");
        chooseDialog.setOnChooseDialogListener(new CommonChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View v) {
                chooseDialog.dismiss();
            }

            @Override
            public void onSure(View v) {
                sendGift(gift);
            }
        });
        new XPopup.Builder(getContext()).
                hasShadowBg(false).
                asCustom(chooseDialog).show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_browser_dialog_gift;
    }

    private GiftDialogListener liveClickListener;

    public void setGiftListener(GiftDialogListener giftListener) {
        this.liveClickListener = giftListener;
    }

    public interface GiftDialogListener {
        void onRecharge();

        void onGiveCrashGift(LiveGift liveGift);
    }

    /**
     * Does nothing before onCreate assigns the view; callable from outside to redraw the cached
     * count.
     */
    @SuppressLint("SetTextI18n")
    public void updateGoldBean() {
        if (tvMyGoldBean != null) {
            tvMyGoldBean.setText(CurrentInfoSetting.INSTANCE.getCoinNum() + "");
        }

    }
}
