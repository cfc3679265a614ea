/*
 * Keeps an optional empty view in step with the adapter's item count. The observer re-checks on
 * full changes, inserts and removals, while setAdapter and setEmptyView re-check at once, so those
 * two may be called in either order.
 */
package com.veldavio.lanlinghui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

/**
 * RecyclerView that shows its empty view while the adapter has no items.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;
    /**
     * A random id made once per instance and only handed out by getUuid.
     */
    private final String uuid = UUID.randomUUID().toString();

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering keeps a replaced adapter's later changes from toggling this view's empty
        // view.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public String getUuid() {
        return uuid;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // No adapter counts as empty, so the empty view shows until an adapter with items is
            // set; e.g. removing an adapter's last item brings it back.
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
