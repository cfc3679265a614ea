// Stand-in for PageMenuLayout (com.stx.xhb.pagemenulibrary, not served): pages of rowCount x spanCount item grids
// in a ViewPager; each item is bound with its index in the whole list.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.List;

/**
 * Splits the list into pages of rowCount times spanCount items, each page a RecyclerView grid
 * whose adapter binds items by their index in the whole list, and makes the pager as tall as one
 * probe item's measured height times the filled rows. For example, with 2 rows of 5 and 12 items
 * there are 2 pages, holding items 0 to 9 and 10 to 11, and the pager is two items high.
 */
public class PageMenuLayout<T> extends FrameLayout {
    private final ViewPager mViewPager;
    private int mRowCount = 2;
    private int mSpanCount = 5;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRowCount(int rowCount) {
        mRowCount = Math.max(1, rowCount);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        int pageSize = mRowCount * mSpanCount;
        int pageCount = (datas.size() + pageSize - 1) / pageSize;
        if (!datas.isEmpty()) {
            View probe = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), this, false);
            probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mViewPager.getLayoutParams().height = probe.getMeasuredHeight() * Math.min(mRowCount,
                    (datas.size() + mSpanCount - 1) / mSpanCount);
            mViewPager.requestLayout();
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), mSpanCount));
                grid.setAdapter(new PageAdapter(datas, creator, page * pageSize,
                        Math.min(pageSize, datas.size() - page * pageSize)));
                container.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private class PageAdapter extends RecyclerView.Adapter<AbstractHolder> {
        private final List<T> datas;
        private final PageMenuViewHolderCreator creator;
        private final int offset;
        private final int count;

        PageAdapter(List<T> datas, PageMenuViewHolderCreator creator, int offset, int count) {
            this.datas = datas;
            this.creator = creator;
            this.offset = offset;
            this.count = count;
        }

        @NonNull
        @Override
        public AbstractHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull AbstractHolder holder, int position) {
            holder.bindView(holder, datas.get(offset + position), offset + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
