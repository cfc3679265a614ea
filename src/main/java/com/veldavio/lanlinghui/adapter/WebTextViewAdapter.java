/*
 * Renders article paragraphs of three kinds, chosen by WebText item type: 0 is text with an
 * optional highlighted keyword, 1 is an image loaded from a URL and sized to the view's width, and
 * 2 is a video cover with a play button. Video playback goes through the SmallVideoHelper and its
 * builder passed to the constructor. A play click rebinds the list, then sets the row position,
 * the URL and the start, in that order. generateSp supplies the touchable keyword spans for text
 * rows.
 */
package com.veldavio.lanlinghui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.video.SmallVideoHelper;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.ui.ToastUtil;
import com.ui.roundview.RoundFrameLayout;
import com.ui.setting.WebText;
import com.ui.span.QMUISpanTouchFixTextView;
import com.ui.span.QMUITouchableSpan;

public class WebTextViewAdapter extends BaseMultiItemQuickAdapter<WebText, BaseViewHolder> {

    public static final String TAG = "WebTextView";

    private SmallVideoHelper smallVideoHelper;

    private SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    private int screenSizeWidth;


    public WebTextViewAdapter(SmallVideoHelper smallVideoHelper, SmallVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
        addItemType(0, R.layout.layout_web_text_word);
        addItemType(1, R.layout.layout_web_text_image);
        addItemType(2, R.layout.layout_web_text_video);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The current screen width is re-read every time a row is attached to the window.
        screenSizeWidth = DisplayUtil.getScreenWidth(getContext());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, WebText webText) {
        int itemType = webText.getItemType();
        switch (itemType) {
            case 0: {
                QMUISpanTouchFixTextView tvWebWord = (QMUISpanTouchFixTextView) baseViewHolder.findView(R.id.webWord);
                // Without a keyword, the plain content is shown and the view's default movement
                // method is set. Otherwise every occurrence of the keyword becomes a touchable
                // span.
                if (TextUtils.isEmpty(webText.getKeyWord())) {
                    tvWebWord.setMovementMethodDefault();
                    tvWebWord.setText(webText.getParagraphContent());
                } else {
                    tvWebWord.setText(generateSp(webText.getParagraphContent(), webText.getKeyWord()));
                }
                break;
            }
            case 1: {
                final FrameLayout rootView = (FrameLayout) baseViewHolder.findView(R.id.root_view);
                final RoundedImageView imageView = (RoundedImageView) baseViewHolder.findView(R.id.webImage);
                final String imageUrl = webText.getParagraphContent();
                // The URL is stored as a tag under the webImage id. If Glide delivers a bitmap
                // after the row has been rebound to another image, that stale result is dropped.
                imageView.setTag(R.id.webImage, imageUrl);
                Glide.with(getContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (!TextUtils.equals(imageUrl, (String) imageView.getTag(R.id.webImage))) {
                            return;
                        }

                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        final int resourceWidth = resource.getWidth();
                        final int resourceHeight = resource.getHeight();
                        int width = imageView.getWidth();
                        if (width > 0) {
                            // Height keeps the bitmap's aspect ratio at the view's width, and
                            // multiplying before dividing keeps integer math from losing precision
                            // early: an 800x600 bitmap in a 400-pixel-wide view gets height 300.
                            layoutParams.height = resourceHeight * width / resourceWidth;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageDrawable(new BitmapDrawable(getContext().getResources(), resource));
                        } else {
                            // Width is not known until the view has been laid out
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The tag is checked again because the row may be rebound
                                    // between posting and running.
                                    if (!TextUtils.equals(imageUrl, (String) imageView.getTag(R.id.webImage))) {
                                        return;
                                    }
                                    int width = imageView.getWidth();
                                    layoutParams.height = resourceHeight * width / resourceWidth;
                                    imageView.setLayoutParams(layoutParams);
                                    imageView.setImageDrawable(new BitmapDrawable(getContext().getResources(), resource));
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

                break;
            }
            case 2:
                RoundFrameLayout listItemContainer = (RoundFrameLayout) baseViewHolder.getView(R.id.list_item_container);
                ImageView ivPlay = (ImageView) baseViewHolder.getView(R.id.list_item_btn);
                // A new rounded cover view is built on every bind; removeAllViews below drops the
                // previous one, so the container holds just this cover.
                RoundedImageView imageView = new RoundedImageView(getContext());
                imageView.setCornerRadius(10.0F);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String paragraphContent = webText.getParagraphContent();
                String coverUrl;
                // When the content holds a semicolon it is read as cover;play: "a.jpg;b.mp4" gives
                // cover a.jpg and play URL b.mp4. Without one, the same string serves as both.
                if (webText.getParagraphContent().contains(";")) {
                    String[] split = paragraphContent.split(";");
                    coverUrl = split[0];
                } else {
                    coverUrl = paragraphContent;
                }
                final String playUrl = paragraphContent.contains(";")
                        ? paragraphContent.substring(paragraphContent.indexOf(';') + 1) : paragraphContent;
                Glide.with(getContext()).load(coverUrl).into(imageView);
                listItemContainer.removeAllViews();
                listItemContainer.addView(imageView);

                ivPlay.setOnClickListener(new View.OnClickListener() {
                    // A click first rebinds all rows with notifyDataSetChanged, then claims the
                    // player for this row using its layout position at click time, not at bind
                    // time.
                    @Override
                    public void onClick(View v) {
                        //点击事件处理
                        WebTextViewAdapter.this.notifyDataSetChanged();
                        // The position plus TAG mark which row the shared player belongs to. The
                        // text after the first ';', or the whole content without one, is passed
                        // as the play URL.
                        smallVideoHelper.setPlayPositionAndTag(baseViewHolder.getLayoutPosition(), TAG);
                        gsySmallVideoHelperBuilder.setUrl(playUrl);
                        smallVideoHelper.startPlay();
                    }
                });

                break;
        }

    }


    /**
     * Wraps content in a SpannableString and marks each non-overlapping occurrence of key with a
     * touchable span whose click shows key in a toast. The search resumes at the end of the last
     * match, so "abab" with key "ab" gets spans at 0–2 and 2–4, and "aaa" with key "aa" gets only
     * 0–2. convert calls it only with a non-empty key.
     */
    private SpannableString generateSp(String content, String key) {
        SpannableString sp = new SpannableString(content);
        int start = 0;
        int end;
        int indexOfKey = content.indexOf(key, start);
        while (indexOfKey > -1) {
            end = indexOfKey + key.length();
            // The four colour resource ids go to the span constructor. With
            // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of a match joins the span and
            // text inserted at its end does not.
            sp.setSpan(new QMUITouchableSpan(R.color.colorFF0, R.color.colorFF0, R.color.colorFE9, R.color.colorFE9) {
                @Override
                public void onSpanClick(View widget) {
                    ToastUtil.showToast(key);
                }
            }, indexOfKey, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
            indexOfKey = content.indexOf(key, start);
        }
        return sp;
    }

}
