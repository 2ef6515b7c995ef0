// Stand-in for BaseRecyclerViewAdapterHelper 1.x (not served): the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in order: header layout, data rows (or the empty view while data is empty), footer layout,
 * and the load-more row while load-more is open.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private View mLoadingView;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private int mLoadPageSize = -1;
    private boolean mNextLoadEnable;
    private boolean mLoadingMore;
    private boolean mLoadMoreFailed;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        if (mRequestLoadMoreListener != null && mLoadPageSize != -1) mNextLoadEnable = true;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        if (newData != null) mData.addAll(newData);
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    public void addData(int position, List<T> newData) {
        if (newData != null) mData.addAll(position, newData);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        // Redraws every row with notifyDataSetChanged, unlike the library, which notifies only the
        // inserted row (offset by the header count), so no insert animation runs here.
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Same for removal: the library calls notifyItemRemoved for just that row.
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer and empty view ----

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newContainer(header.getContext());
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newContainer(footer.getContext());
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout == null) return;
        mHeaderLayout.removeAllViews();
        mHeaderLayout = null;
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout == null) return;
        mFooterLayout.removeAllViews();
        mFooterLayout = null;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** Like the library, only keeps the view: it shows at the next data change. */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // ---- load more ----

    /** Opens load-more: once at least pageSize rows are shown, reaching the last row asks for the next page. */
    public void openLoadMore(int pageSize) {
        this.mLoadPageSize = pageSize;
        this.mNextLoadEnable = true;
        notifyDataSetChanged();
    }

    /** A custom view for the load-more row while a page is loading. */
    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    public boolean isLoading() {
        return mLoadingMore;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /** No more pages: the load-more row goes away until the next setNewData. */
    public void loadComplete() {
        mNextLoadEnable = false;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        notifyDataSetChanged();
    }

    public void showLoadMoreFailedView() {
        mLoadingMore = false;
        mLoadMoreFailed = true;
        notifyDataSetChanged();
    }

    private boolean isLoadMoreShown() {
        return mRequestLoadMoreListener != null && mNextLoadEnable && mLoadPageSize >= 0
                && !mData.isEmpty() && mData.size() >= mLoadPageSize;
    }

    private boolean isEmptyShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    private void requestLoadMore() {
        mLoadingMore = true;
        mLoadMoreFailed = false;
        // Posted: the listener usually changes the data, which must not happen inside a bind.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = getHeaderLayoutCount() + (isEmptyShown() ? 1 : mData.size()) + getFooterLayoutCount();
        return isLoadMoreShown() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) return HEADER_VIEW;
        if (isEmptyShown()) {
            if (p == 0) return EMPTY_VIEW;
            p -= 1;
        } else {
            if (p < mData.size()) return getDefItemViewType(p);
            p -= mData.size();
        }
        return p < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_VIEW:
                detach(mHeaderLayout);
                return new BaseViewHolder(mHeaderLayout);
            case FOOTER_VIEW:
                detach(mFooterLayout);
                return new BaseViewHolder(mFooterLayout);
            case EMPTY_VIEW:
                detach(mEmptyView);
                return new BaseViewHolder(mEmptyView);
            case LOADING_VIEW:
                return createLoadMoreHolder(parent);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /** The load-more row: the loading view, or the failed text that retries on click. */
    private BaseViewHolder createLoadMoreHolder(ViewGroup parent) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View loading = mLoadingView != null ? mLoadingView : newRowText(parent, "正在加载...");
        detach(loading);
        row.addView(loading);
        row.addView(newRowText(parent, "加载失败，点击重试"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreFailed) {
                    requestLoadMore();
                    notifyDataSetChanged();
                }
            }
        });
        return new BaseViewHolder(row);
    }

    private static TextView newRowText(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                ViewGroup row = (ViewGroup) holder.itemView;
                row.getChildAt(0).setVisibility(mLoadMoreFailed ? View.GONE : View.VISIBLE);
                row.getChildAt(1).setVisibility(mLoadMoreFailed ? View.VISIBLE : View.GONE);
                break;
            default:
                int dataPosition = position - getHeaderLayoutCount();
                convert(holder, mData.get(dataPosition));
                if (dataPosition == mData.size() - 1 && isLoadMoreShown() && !mLoadingMore && !mLoadMoreFailed) {
                    requestLoadMore();
                }
        }
    }
}
