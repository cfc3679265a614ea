// Stand-in for Tencent TUIKit: the messages of the open chat, oldest first.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatProvider {
    private final List<MessageInfo> dataSource = new CopyOnWriteArrayList<>();
    private Runnable dataListener;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    /** Adds a message unless one with its ID is already there. */
    public void addMessageInfo(MessageInfo info) {
        for (MessageInfo m : dataSource) {
            if (m.getId().equals(info.getId())) {
                return;
            }
        }
        dataSource.add(info);
        changed();
    }

    public void remove(MessageInfo info) {
        if (dataSource.remove(info)) {
            changed();
        }
    }

    /** The view showing this list. */
    public void setDataListener(Runnable dataListener) {
        this.dataListener = dataListener;
    }

    private void changed() {
        Runnable l = dataListener;
        if (l != null) {
            l.run();
        }
    }
}
