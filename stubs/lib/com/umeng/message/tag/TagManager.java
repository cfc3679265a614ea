// Stand-in for Umeng push: this device's push tags, kept in memory; callbacks run on the calling thread.
package com.umeng.message.tag;

import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    private final PushAgent agent;
    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public TagManager(PushAgent agent) {
        this.agent = agent;
    }

    public void addTags(TCallBack callBack, String... add) {
        boolean ok = agent.getRegistrationId() != null;
        if (ok) {
            synchronized (tags) {
                tags.addAll(Arrays.asList(add));
            }
        }
        callBack.onMessage(ok, new ITagManager.Result(ok ? "ok" : "fail"));
    }

    public void deleteTags(TCallBack callBack, String... delete) {
        boolean ok = agent.getRegistrationId() != null;
        if (ok) {
            synchronized (tags) {
                tags.removeAll(Arrays.asList(delete));
            }
        }
        callBack.onMessage(ok, new ITagManager.Result(ok ? "ok" : "fail"));
    }

    /** A copy, so that a callback may delete while it walks the list. */
    public void getTags(TagListCallBack callBack) {
        boolean ok = agent.getRegistrationId() != null;
        List<String> copy;
        synchronized (tags) {
            copy = ok ? new ArrayList<>(tags) : new ArrayList<>();
        }
        callBack.onMessage(ok, copy);
    }
}
