/*
 * Binds chat messages found by a search to result rows showing the sender's avatar, display name,
 * message time and body text. The body goes through FaceManager with the stored keyword.
 * setSearchKey only affects rows bound after it is called.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.veldavio.lanlinghui.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchChatAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {
    private String mKeyword;

    public SearchChatAdapter() {
        super(R.layout.item_search_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfo item) {
        CircleImageView groupIconView = holder.getView(R.id.userIconView);
        TextView groupName = holder.getView(R.id.userName);
        // The underlying IM message must be non-null; every field below is read from it.
        V2TIMMessage message = item.getTimMessage();
        // The display name falls back in order: group name card, then friend remark, then
        // nickname, then the raw sender id. Each non-empty check skips null and empty values.
        if (!TextUtils.isEmpty(message.getNameCard())) {
            groupName.setText(message.getNameCard());
        } else if (!TextUtils.isEmpty(message.getFriendRemark())) {
            groupName.setText(message.getFriendRemark());
        } else if (!TextUtils.isEmpty(message.getNickName())) {
            groupName.setText(message.getNickName());
        } else {
            groupName.setText(message.getSender());
        }
        List<String> groupIconList = new ArrayList<>();
        if (!TextUtils.isEmpty(message.getFaceUrl())) {
            groupIconList.add(message.getFaceUrl());
        }
        Glide.with(getContext()).load(message.getFaceUrl()).into(groupIconView);
        TextView chatTimeView = holder.getView(R.id.chatTime);
        // getMsgTime is in seconds and Date wants milliseconds; the 1000L keeps the product in
        // long arithmetic, so 1700000000 becomes 1700000000000.
        String chatTime = DateTimeUtil.getTimeFormatText(new Date(item.getMsgTime() * 1000L));
        chatTimeView.setText(chatTime);
        TextView messageView = holder.findView(R.id.msgBody);
        // With no extra text the body is cleared, so it does not keep the recycled row's text.
        if (item.getExtra() != null) {
            // The extra field's string form is the text shown, and the current keyword is passed
            // along with it.
            FaceManager.handlerEmojiText(messageView, item.getExtra().toString(), false, mKeyword);
        } else {
            messageView.setText("");
        }
    }

    /**
     * May be null; the keyword is handed to FaceManager as is.
     */
    public void setSearchKey(String key) {
        mKeyword = key;
    }
}
