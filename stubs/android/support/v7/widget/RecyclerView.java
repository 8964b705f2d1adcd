/*
 * Unlike the library RecyclerView, which creates and binds only the visible items and recycles
 * holders, this gives every item its own holder up front and keeps them all in a plain vertical
 * list.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView, which is not served: a small working
 * replacement that lays the adapter's items out in a vertical scrolling list. Every item is
 * created once through the adapter and bound; notifyDataSetChanged creates and binds them anew,
 * notifyItemChanged binds one item again. Only the members the app calls.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount; i++) {
                rebind(i);
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The layout manager is ignored here, whereas the library needs one to lay out any items.
     */
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        fill();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        items.removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(i));
            holder.itemViewType = adapter.getItemViewType(i);
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        if (holder.itemViewType != adapter.getItemViewType(position)) {
            fill();
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        /**
         * Binding happens at once here, not on the next layout pass as in the library.
         */
        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }
    }
}
