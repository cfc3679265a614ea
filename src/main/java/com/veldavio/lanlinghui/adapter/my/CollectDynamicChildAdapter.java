package com.veldavio.lanlinghui.adapter.my;

import java.util.List;

/**
 * Pictures of a collected dynamic, shown as those of a liked one.
 */
public class CollectDynamicChildAdapter extends LikeDynamicChildAdapter {

    public CollectDynamicChildAdapter(List<String> data) {
        super(data);
    }
}
