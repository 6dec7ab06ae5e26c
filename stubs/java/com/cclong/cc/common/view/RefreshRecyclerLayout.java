/* Stand-in for the app's private base library (com.cclong.cc, not served): a RecyclerView with pull-down refresh,
   load-more at the end of the list and an empty text. */
package com.cclong.cc.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RefreshRecyclerLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final ProgressBar progress;
    private final TextView emptyText;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean loadingMore;
    private boolean hasMore = true;
    private float downY = -1;

    public RefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public RefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(0xFF999999);
        emptyText.setVisibility(GONE);
        addView(emptyText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && hasMore && !loadingMore && listener != null) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && refreshEnabled && listener != null
                && !recyclerView.canScrollVertically(-1) && ev.getY() - downY > getHeight() / 5f
                && progress.getVisibility() != VISIBLE) {
            setRefreshing(true);
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        if (adapter == null) return;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() > 0) emptyText.setVisibility(GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** Ends a load (more): hasMore tells whether onLoadMore may fire again at the end of the list. */
    public void finishLoading(boolean success, boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        setRefreshing(false);
    }

    public void showEmptyView(String text) {
        emptyText.setText(text);
        emptyText.setVisibility(text == null ? GONE : VISIBLE);
    }
}
