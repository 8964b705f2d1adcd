/*
 * Wraps an inner RecyclerView adapter, putting header views before its rows and footer views after
 * them. Each position falls in one of three ranges: headers, then inner items shifted by the
 * header count, then footers. Header types are 100000 plus the index and footer types are 200000
 * plus the index; onCreateViewHolder reverses these to find the view, and passes any other type to
 * the inner adapter. Only inner rows are bound, while headers and footers are shown as they were
 * added.
 */
package com.jalnoren.plugin.parentcenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 给列表的 Adapter 加上头部和尾部，内层 Adapter 的刷新按头部数目移位后传出
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // A full inner refresh becomes a full wrapper refresh, and range changes are shifted past
        // the headers.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                for (int i = positionStart; i < positionStart + itemCount; i++) {
                    // Example: with 2 headers, an inner change at position 3 for 2 items notifies
                    // wrapper positions 5 and 6.
                    notifyItemChanged(getHeadersCount() + i);
                }
            }
        });
    }

    /**
     * Adding a view sends no notification, so a view added after the adapter is attached appears
     * only on the next refresh.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return BASE_ITEM_TYPE_HEADER + position;
        } else if (position >= getHeadersCount() + getRealItemCount()) {
            // Example: with 2 headers and 5 inner items, position 1 gives 100001, position 4 is
            // inner item 2, and position 7 gives footer type 200000.
            return BASE_ITEM_TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first because their types are also above the header base. Inner view
        // types must stay below 100000, or they would be taken for headers or footers.
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footViews.get(viewType - BASE_ITEM_TYPE_FOOTER)) {
            };
        } else if (viewType >= BASE_ITEM_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - BASE_ITEM_TYPE_HEADER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers have nothing to bind, so only inner positions are passed down,
        // shifted back by the header count.
        if (position >= getHeadersCount() && position < getHeadersCount() + getRealItemCount()) {
            innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + footViews.size();
    }
}
