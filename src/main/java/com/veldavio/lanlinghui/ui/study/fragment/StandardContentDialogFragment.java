/*
 * Dialog with two tabs for one standard content: its catalogue (type 0) and its bookmarks (any
 * other type). Arguments from newInstance are read in onCreateView, which wires both tab headers
 * and all list clicks, then opens the requested tab. show swaps the RecyclerView's adapter and
 * refetches that tab's list each time it is called. Picking an entry posts an EventBus event and
 * dismisses the dialog, while a long press on a bookmark deletes it on the server and then
 * locally.
 */
package com.veldavio.lanlinghui.ui.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.ToastUtil;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.study.Bookmark;
import com.veldavio.lanlinghui.entry.study.CatalogBean;
import com.veldavio.lanlinghui.event.BookmarkDeleteEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.StandardContentEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标准目录弹窗: the catalogue (type 0) or the bookmarks (type 1) of a standard content.
 */
public class StandardContentDialogFragment extends DialogFragment {
    /**
     * The tab last shown; starts from the argument and is overwritten by each tab switch.
     */
    private int type;
    private int contentId;
    private int catalogId;
    private String name;
    private TextView tvCatalog, tvBookmark;
    /**
     * Both adapters live as long as the fragment instance, so switching tabs keeps each list's
     * last loaded data until the new fetch replaces it.
     */
    private final BaseQuickAdapter<CatalogBean, BaseViewHolder> catalogAdapter = new BaseQuickAdapter<CatalogBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, CatalogBean item) {
            holder.setText(android.R.id.text1, item.getCatalogTitle());
        }
    };
    private final BaseQuickAdapter<Bookmark, BaseViewHolder> bookmarkAdapter = new BaseQuickAdapter<Bookmark, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, Bookmark item) {
            holder.setText(android.R.id.text1, item.getBookmarkTitle());
        }
    };
    private RecyclerView recyclerView;

    /**
     * Values go into the arguments Bundle rather than fields, so the system can restore them when
     * it recreates the fragment.
     */
    public static StandardContentDialogFragment newInstance(int type, int contentId, int catalogId, String name) {
        StandardContentDialogFragment fragment = new StandardContentDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("contentId", contentId);
        args.putInt("catalogId", catalogId);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_content_dialog, container, false);
        type = requireArguments().getInt("type");
        contentId = requireArguments().getInt("contentId");
        catalogId = requireArguments().getInt("catalogId");
        name = requireArguments().getString("name");
        ((TextView) view.findViewById(R.id.tvName)).setText(name);
        tvCatalog = view.findViewById(R.id.tvCatalog);
        tvBookmark = view.findViewById(R.id.tvBookmark);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvCatalog.setOnClickListener(v -> show(0));
        tvBookmark.setOnClickListener(v -> show(1));
        // The event carries the content id, the chosen catalogue id and a two-item path of content
        // name then catalogue title.
        catalogAdapter.setOnItemClickListener((adapter, v, position) -> {
            CatalogBean bean = catalogAdapter.getItem(position);
            EventBus.getDefault().post(new StandardContentEvent(contentId, bean.getCatalogId(),
                    new ArrayList<>(Arrays.asList(name, bean.getCatalogTitle()))));
            dismiss();
        });
        bookmarkAdapter.setOnItemClickListener((adapter, v, position) -> {
            // Posts an EventBean with code 118 carrying the tapped Bookmark.
            EventBus.getDefault().post(new EventBean(118, bookmarkAdapter.getItem(position)));
            dismiss();
        });
        // Returning true consumes the long press, so the click listener does not also fire;
        // deletion starts at once with no confirmation.
        bookmarkAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            deleteBookmark(bookmarkAdapter.getItem(position));
            return true;
        });
        // Opens the tab given in the arguments; any value other than 0 shows bookmarks.
        show(type);
        return view;
    }

    private void show(int type) {
        this.type = type;
        tvCatalog.setSelected(type == 0);
        tvBookmark.setSelected(type == 1);
        if (type == 0) {
            recyclerView.setAdapter(catalogAdapter);
            // A response that arrives after the user has switched tabs still fills catalogAdapter,
            // which is not the one on screen; a failure only shows a toast.
            RetrofitManager.getRetrofitManager().getStudyService().catalogs(contentId, null, 1, 1000)
                    .compose(RxSchedulers.<List<CatalogBean>>handleResult(requireActivity()))
                    .subscribe(catalogAdapter::setList, t -> ToastUtil.showToast(t.getMessage()));
        } else {
            recyclerView.setAdapter(bookmarkAdapter);
            RetrofitManager.getRetrofitManager().getStudyService().bookmarks(contentId, 1, 1000)
                    .compose(RxSchedulers.<List<Bookmark>>handleResult(requireActivity()))
                    .subscribe(bookmarkAdapter::setList, t -> ToastUtil.showToast(t.getMessage()));
        }
    }

    /**
     * The row is removed only after the server reports success; on failure it stays and the error
     * message is toasted.
     */
    private void deleteBookmark(Bookmark bookmark) {
        RetrofitManager.getRetrofitManager().getStudyService().deleteBookmark(bookmark.getBookmarkId())
                .compose(RxSchedulers.handleResult(requireActivity()))
                .subscribe(o -> {
                    bookmarkAdapter.remove(bookmark);
                    // Lets any EventBus subscriber drop the same bookmark by id.
                    EventBus.getDefault().post(new BookmarkDeleteEvent(bookmark.getBookmarkId()));
                }, t -> ToastUtil.showToast(t.getMessage()));
    }
}
