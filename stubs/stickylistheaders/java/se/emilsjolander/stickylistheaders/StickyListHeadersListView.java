// Stands in for the app's fork of StickyListHeaders' StickyListHeadersListView (sticky section headers + load-more hook).
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/** A ListView whose rows show their section header inline, with the current section's header pinned on top. */
public class StickyListHeadersListView extends FrameLayout {

    /** Called when the list comes to rest with its last row visible. */
    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }

    private final ListView mList;
    private Wrapper mWrapper;
    private View mHeader;
    private long mHeaderId;
    private boolean mHeaderBound;
    private OnLoadingMoreLinstener mLoadMoreListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the StickyListHeaders library, which reads its own styleable attributes (such as
     * divider, padding and whether headers stick) from attrs and applies them to the inner list,
     * this stub passes attrs only to FrameLayout, so list settings given in XML never reach the
     * inner ListView.
     */
    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mList = new ListView(context);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                int count = mList.getCount();
                if (state == SCROLL_STATE_IDLE && mLoadMoreListener != null && count > 0
                        && mList.getLastVisiblePosition() >= count - 1) {
                    mLoadMoreListener.OnLoadingMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                updateHeader();
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mWrapper != null) mWrapper.release();
        mWrapper = adapter == null ? null : new Wrapper(adapter);
        mHeaderBound = false;
        mList.setAdapter(mWrapper);
        updateHeader();
    }

    public StickyListHeadersAdapter getAdapter() {
        return mWrapper == null ? null : mWrapper.delegate;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void addFooterView(View v) {
        mList.addFooterView(v);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        mList.addFooterView(v, data, isSelectable);
    }

    public boolean removeFooterView(View v) {
        return mList.removeFooterView(v);
    }

    public int getFooterViewsCount() {
        return mList.getFooterViewsCount();
    }

    public void smoothScrollToPosition(int position) {
        mList.smoothScrollToPosition(position);
    }

    public void setLoadMoreListener(OnLoadingMoreLinstener listener) {
        mLoadMoreListener = listener;
    }

    private void updateHeader() {
        StickyListHeadersAdapter adapter = getAdapter();
        int first = mList.getFirstVisiblePosition();
        if (adapter == null || first >= adapter.getCount() || mList.getChildCount() == 0) {
            if (mHeader != null) mHeader.setVisibility(GONE);
            return;
        }
        long id = adapter.getHeaderId(first);
        if (!mHeaderBound || id != mHeaderId || mHeader == null) {
            View header = adapter.getHeaderView(first, mHeader, this);
            if (header != mHeader) {
                if (mHeader != null) removeView(mHeader);
                mHeader = header;
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT,
                        lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            }
            mHeaderId = id;
            mHeaderBound = true;
        }
        mHeader.setVisibility(VISIBLE);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = mHeader.getMeasuredHeight();
        int offset = 0;
        for (int i = 1; i < mList.getChildCount() && first + i < adapter.getCount(); i++) {
            if (adapter.getHeaderId(first + i) != id) {
                offset = Math.min(0, mList.getChildAt(i).getTop() - height);
                break;
            }
        }
        mHeader.setTranslationY(offset);
    }

    /** One list row: the section header (shown on a section's first row) above the item view. */
    private static class Row extends LinearLayout {
        View header;
        View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void set(View newHeader, View newItem) {
            if (newHeader != header) {
                if (header != null) removeView(header);
                header = newHeader;
                if (header != null) {
                    ViewGroup.LayoutParams lp = header.getLayoutParams();
                    addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                            lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
                }
            }
            if (newItem != item) {
                if (item != null) removeView(item);
                item = newItem;
                addView(item);
            }
        }
    }

    private class Wrapper extends BaseAdapter {
        final StickyListHeadersAdapter delegate;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                mHeaderBound = false;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                mHeaderBound = false;
                notifyDataSetInvalidated();
            }
        };

        Wrapper(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            View item = delegate.getView(position, row.item, row);
            boolean sectionStart = position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
            View header = row.header;
            if (sectionStart) {
                header = delegate.getHeaderView(position, row.header, row);
                header.setVisibility(VISIBLE);
            } else if (header != null) {
                header.setVisibility(GONE);
            }
            row.set(header, item);
            return row;
        }
    }
}
