/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter over a data list, with header views, a multi-type delegate and an item click listener. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout;
    private MultiTypeDelegate<T> mMultiTypeDelegate;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(@Nullable List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> multiTypeDelegate) {
        mMultiTypeDelegate = multiTypeDelegate;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Every header view sits in one vertical layout, which is the adapter's first item. */
    public void addHeaderView(View header) {
        boolean first = mHeaderLayout == null;
        if (first) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** No footer or load-more view is offered by this stand-in. */
    public int getFooterLayoutCount() {
        return 0;
    }

    public int getLoadMoreViewCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Only the header and data rows are counted; the library's empty view, which stands in for
        // the list when the data is empty, is not offered here.
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - getHeaderLayoutCount());
    }

    protected int getDefItemViewType(int position) {
        return mMultiTypeDelegate != null ? mMultiTypeDelegate.getDefItemViewType(mData, position) : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            ViewParent old = mHeaderLayout.getParent();
            if (old instanceof ViewGroup) {
                ((ViewGroup) old).removeView(mHeaderLayout);
            }
            return (K) new BaseViewHolder(mHeaderLayout);
        }
        int layoutId = mMultiTypeDelegate != null ? mMultiTypeDelegate.getLayoutId(viewType) : mLayoutResId;
        // Every holder is a plain BaseViewHolder cast to K, unlike the library, which creates the
        // BaseViewHolder subclass named as K by reflection.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }
}
