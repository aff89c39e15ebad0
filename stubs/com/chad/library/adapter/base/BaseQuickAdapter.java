// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseQuickAdapter (not served by any registry).
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per item and binds it through {@link #convert}; the rows are followed by
 * an optional footer row and, once a load-more listener is set, a load-more row that asks for the next page when shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int LOADING_VIEW = 0x00000222, FOOTER_VIEW = 0x00000333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private LoadMoreView loadMoreView;
    private int loadStatus = LoadMoreView.STATUS_DEFAULT;
    private LinearLayout footerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the rows; a load-more row starts over (ready to ask for the next page). */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) { onItemLongClickListener = listener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { onItemChildClickListener = listener; }

    public final OnItemChildClickListener getOnItemChildClickListener() { return onItemChildClickListener; }

    /** Adds a view to the footer row shown after the items; returns its index in the footer. */
    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
        return footerLayout.getChildCount() - 1;
    }

    private int footerCount() { return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1; }

    // ---- load more ----
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadStatus = LoadMoreView.STATUS_DEFAULT;
        if (recyclerView != null && recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) { loadMoreView = view; }

    private int loadMoreCount() { return loadMoreListener != null && !mData.isEmpty() ? 1 : 0; }

    private void setLoadStatus(int status) {
        if (loadMoreCount() == 0) return;
        loadStatus = status;
        notifyItemChanged(mData.size() + footerCount());
    }

    /** The requested page arrived: the load-more row asks again when next shown. */
    public void loadMoreComplete() { setLoadStatus(LoadMoreView.STATUS_DEFAULT); }

    /** No more pages: the row shows its end view and asks no more (until setNewData). */
    public void loadMoreEnd() { setLoadStatus(LoadMoreView.STATUS_END); }

    /** The page failed: the row shows its fail view; a tap on it asks again. */
    public void loadMoreFail() { setLoadStatus(LoadMoreView.STATUS_FAIL); }

    // ---- RecyclerView.Adapter ----
    @Override
    public int getItemCount() {
        return mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) return 0;
        return position - mData.size() < footerCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == FOOTER_VIEW) {
            if (footerLayout.getParent() instanceof ViewGroup) ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
            holder = createBaseViewHolder(footerLayout);
        } else if (viewType == LOADING_VIEW) {
            // With no LoadMoreView set, this stub shows a bare ProgressBar that is visible only
            // while loading. The library's adapter is unlike this: it starts with a
            // SimpleLoadMoreView that has its own loading, fail and end views.
            holder = createBaseViewHolder(loadMoreView != null ? mLayoutInflater.inflate(loadMoreView.getLayoutId(), parent, false)
                    : new ProgressBar(mContext));
            holder.itemView.setOnClickListener(v -> {
                if (loadStatus == LoadMoreView.STATUS_FAIL) setLoadStatus(LoadMoreView.STATUS_DEFAULT);
            });
        } else {
            K row = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
            row.itemView.setOnClickListener(v -> {
                int pos = row.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) onItemClickListener.onItemClick(this, v, pos);
            });
            row.itemView.setOnLongClickListener(v -> {
                int pos = row.getAdapterPosition();
                return pos != RecyclerView.NO_POSITION && onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(this, v, pos);
            });
            holder = row;
        }
        holder.adapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (loadStatus == LoadMoreView.STATUS_DEFAULT) {
                loadStatus = LoadMoreView.STATUS_LOADING;
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
            if (loadMoreView != null) {
                loadMoreView.setLoadMoreStatus(loadStatus);
                loadMoreView.convert(holder);
            } else {
                holder.itemView.setVisibility(loadStatus == LoadMoreView.STATUS_LOADING ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (type != FOOTER_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    /** In a grid, the footer and load-more rows take the full width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? old.getSpanSize(position) : grid.getSpanCount();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
