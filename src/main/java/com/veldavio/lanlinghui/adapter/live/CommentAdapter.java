/*
 * Binds live-room chat entries to rows of a RecyclerView, choosing a layout for each comment type
 * and building coloured text for every row. The constructor maps COMMON, ENTER_ROOM and NOTICE to
 * one shared layout and GIFT to its own layout, and convert sends each bound item to a helper for
 * its type. Plain entries are built as escaped HTML with font colours. Gift entries are assembled
 * from coloured spans and, for two animation types, an image span whose drawable Glide fills in
 * after loading. The width and height fields are set only once the adapter is attached to a
 * RecyclerView.
 */
package com.veldavio.lanlinghui.adapter.live;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sunhapper.glide.drawable.DrawableTarget;
import com.sunhapper.x.spedit.SpUtilKt;
import com.sunhapper.x.spedit.gif.drawable.ProxyDrawable;
import com.sunhapper.x.spedit.view.SpXTextView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.live.CommentBean;
import com.veldavio.lanlinghui.ui.live.view.ShowGiftBean;
import com.veldavio.lanlinghui.utils.DisplayUtil;
import com.veldavio.lanlinghui.widget.CenterAlignImageSpan;
import com.veldavio.txlive.common.bean.CommentType;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Pixel size given to the drawable built in setText; it stays zero until
     * onAttachedToRecyclerView runs, because converting dp needs the context.
     */
    private int width;
    private int height;

    /**
     * Every type that convert handles must be registered here, since the base adapter picks the
     * row layout from an item's type value; a type with no registration has no layout to inflate.
     */
    public CommentAdapter(List<CommentBean> data) {
        super(data);
        addItemType(CommentType.COMMON.type, R.layout.live_item_comment_common_view);
        addItemType(CommentType.ENTER_ROOM.type, R.layout.live_item_comment_common_view);
        addItemType(CommentType.NOTICE.type, R.layout.live_item_comment_common_view);
        addItemType(CommentType.GIFT.type, R.layout.live_item_comment_gift_view);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Gives 20 dp wide and 24 dp tall, converted to pixels through DisplayUtil.dp2px.
        width = DisplayUtil.dp2px(getContext(), 20);
        height = DisplayUtil.dp2px(getContext(), 24);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentBean item) {
        // A comment type not listed below sets nothing, so its row keeps whatever text it had when
        // inflated or last bound.
        switch (item.commentType) {
            case COMMON:
                convertCommon(holder, item);
                break;
            case ENTER_ROOM:
                convertEnterRoom(holder, item);
                break;
            case NOTICE:
                convertNotice(holder, item);
                break;
            case GIFT:
                convertGift(holder, item);
                break;
        }
    }


    private void convertNotice(BaseViewHolder holder, CommentBean item) {
        TextView msgTv = holder.getView(R.id.msg_tv);
        // The message is escaped before it is wrapped in markup, so a message such as "a<b" shows
        // literally instead of opening a tag.
        msgTv.setText(Html.fromHtml("<font color='#FFD772'>" + htmlText(item.getMsg()) + "</font>"));

    }

    private void convertEnterRoom(BaseViewHolder holder, CommentBean item) {
        TextView msgTv = holder.getView(R.id.msg_tv);
        // Only the username is escaped; the come-in string resource goes in as it is, inside the
        // same colour tag.
        msgTv.setText(Html.fromHtml("<font color='#4BFFE3'>" +
                htmlText(item.getUsername()) + getContext().getString(R.string.live_come_in) + "</font>"));
    }

    void convertCommon(BaseViewHolder holder, CommentBean item) {
        TextView msgTv = holder.getView(R.id.msg_tv);
        // Username and message are escaped separately and given different colours, joined by " :
        // ".
        msgTv.setText(Html.fromHtml("<font color='#32C5FF'>" + htmlText(item.getUsername())
                + " : </font><font color='#FFFFFF'>" + htmlText(item.getMsg()) + "</font>"));
    }

    /**
     * String.valueOf turns null into the text "null", so htmlEncode always receives a string;
     * characters such as <, >, & and quotes become entities, for example "<" becomes "&lt;".
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    private void convertGift(BaseViewHolder holder, CommentBean item) {
        SpXTextView msgTv = holder.getView(R.id.msg_tv);
        ShowGiftBean giftBean = item.getGiftBean();
        String imgUrl = "<img src=\"" + giftBean.getGiftUrl() + "\">";
        Spanned fromHtml = Html.fromHtml(imgUrl);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableStringBuilder resultSS = new SpannableStringBuilder();
        SpannableStringBuilder sb4 = new SpannableStringBuilder();

        // The name, the giving-gifts text and the gift name each get a colour span over their
        // whole length and are joined by single spaces, with three spaces after the gift name
        // before any image span.
        String name = item.getUsername();
        SpannableString sb1 = new SpannableString(name);
        sb1.setSpan(new ForegroundColorSpan(Color.parseColor("#32C5FF")), 0, name.length(), 0);
        resultSS.append(sb1);
        resultSS.append(" ");

        String text = getContext().getString(R.string.giving_gifts);
        SpannableString sb2 = new SpannableString(text);
        sb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, text.length(), 0);
        resultSS.append(sb2);
        resultSS.append(" ");

        String giftName = giftBean.getGiftName();
        SpannableString sb3 = new SpannableString(giftName);
        sb3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF19")), 0, giftName.length(), 0);
        resultSS.append(sb3);
        resultSS.append(" ");
        resultSS.append(" ");
        resultSS.append(" ");

        // For an animation type other than CHAT_BOX or EFFECT, the text is set without an image
        // span.
        if (TextUtils.equals(giftBean.getAnimationType(), "CHAT_BOX")) {
            // If the placeholder resource cannot be decoded, the IOException is printed and Glide
            // loads with a null placeholder.
            GifDrawable gifDrawable3 = null;
            try {
                gifDrawable3 = new GifDrawable(getContext().getResources(), R.drawable.a);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The proxy exists before the image arrives, so the span can be appended and the text
            // set at once; Glide later passes the placeholder and then the loaded drawable through
            // DrawableTarget into it.
            ProxyDrawable proxyDrawable = new ProxyDrawable();
            Glide.with(getContext())
                    .load(giftBean.getGiftUrl())
                    .placeholder(gifDrawable3)
                    .into(new DrawableTarget(proxyDrawable));
            // "[c]" is the text in the builder that the image span sits on.
            resultSS.append(SpUtilKt.createResizeGifDrawableSpan(proxyDrawable, "[c]"));
            msgTv.setText(resultSS);

        } else if (TextUtils.equals(giftBean.getAnimationType(), "EFFECT")) {
            GifDrawable gifDrawable3 = null;
            try {
                gifDrawable3 = new GifDrawable(getContext().getResources(), R.drawable.a);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ProxyDrawable proxyDrawable = new ProxyDrawable();
            Glide.with(getContext())
                    .load(giftBean.getGiftUrl())
                    .placeholder(gifDrawable3)
                    .into(new DrawableTarget(proxyDrawable));
            resultSS.append(SpUtilKt.createResizeGifDrawableSpan(proxyDrawable, "[c]"));
            msgTv.setText(resultSS);

        } else {
            msgTv.setText(resultSS);
        }

    }


    /**
     * 设置图片
     *
     * @param gift  显示礼物图标
     * @param sb1   用户名
     * @param sb2   送出的
     * @param msgTv 显示的文本
     */
    private void setText(ImageView gift, SpannableStringBuilder sb1, SpannableStringBuilder sb2, TextView msgTv) {
        // Measuring with unspecified specs lets the view take its natural size, and laying it out
        // at that size gives the drawing cache content to capture.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        gift.measure(widthSpec, heightSpec);
        gift.layout(0, 0, gift.getMeasuredWidth(), gift.getMeasuredHeight());
        // 获取视图的Bitmap
        gift.buildDrawingCache();
        Bitmap bitmap = gift.getDrawingCache();
        Drawable drawable = new BitmapDrawable(bitmap);
        //自由决定尺寸
        drawable.setBounds(0, 0, width, height);
        // The image span covers only the second-to-last character of sb1, so for a length of 10 it
        // covers index 8, and sb1 needs at least two characters; sb1 is then added after sb2's
        // existing content and the whole is shown.
        sb1.setSpan(new CenterAlignImageSpan(drawable), sb1.length() - 2, sb1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb2.append(sb1);
        msgTv.setText(sb2);
    }

}
