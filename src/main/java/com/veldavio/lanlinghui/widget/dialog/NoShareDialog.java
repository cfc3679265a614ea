/*
 * Shows fixed sharing-not-allowed text from string resources on the message layout. The confirm
 * button only closes the popup, and the cancel button keeps whatever visibility the layout
 * declares.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Tells the user that the author does not allow sharing this video.
 */
public class NoShareDialog extends CenterPopupView {
    public NoShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.sharing_not_allowed);
        ((TextView) findViewById(R.id.dm_content)).setText(R.string.the_author_does_not_allow_this_video_to_be_shared);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
