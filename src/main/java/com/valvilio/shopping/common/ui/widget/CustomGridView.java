package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header and footer views that span the whole width, as ListView has them. Each
 * header or footer takes a full row: its container sits in the row's first cell and measures to the
 * grid's width, the other cells of the row stay empty. The last row of items is filled up with
 * empty cells so that footers start on a row of their own.
 */
public class CustomGridView extends GridView {

    /** A header or footer: the view, the container that the grid lays out, and its item data. */
    public static class FixedViewInfo {
        public View view;
        public ViewGroup viewContainer;
        public Object data;
        public boolean isSelectable;
    }

    public final ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<>();
    public final ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<>();
    private int lastNumColumns = -1;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        headerViewInfos.add(fixedViewInfo(v));
        notifyFixedViewsChanged();
    }

    public void addFooterView(View v) {
        footerViewInfos.add(fixedViewInfo(v));
        notifyFixedViewsChanged();
    }

    public boolean removeFooterView(View v) {
        for (int i = 0; i < footerViewInfos.size(); i++) {
            if (footerViewInfos.get(i).view == v) {
                footerViewInfos.remove(i);
                notifyFixedViewsChanged();
                return true;
            }
        }
        return false;
    }

    public int getFooterViewCount() {
        return footerViewInfos.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null || adapter instanceof HeaderViewGridAdapter
                ? adapter : new HeaderViewGridAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rows that headers and footers fill depend on the column count known only now.
        if (getNumColumns() != lastNumColumns) {
            lastNumColumns = getNumColumns();
            notifyFixedViewsChanged();
        }
    }

    private FixedViewInfo fixedViewInfo(View v) {
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.isSelectable = false;
        return info;
    }

    private void notifyFixedViewsChanged() {
        if (getAdapter() instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) getAdapter()).dataSetObservable.notifyChanged();
        }
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** The container of a header or footer: as wide as the grid's content, whatever its cell. */
    public class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = CustomGridView.this.getMeasuredWidth() - CustomGridView.this.getPaddingLeft()
                    - CustomGridView.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell, as tall as the cell before it in its row, so that rows keep their height. */
    private static class EmptyCell extends View {
        EmptyCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) getParent();
                int index = parent.indexOfChild(this);
                if (index > 0) {
                    height = parent.getChildAt(index - 1).getMeasuredHeight();
                }
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** Wraps the screen's adapter: header rows, the items, empty cells, then footer rows. */
    public class HeaderViewGridAdapter implements WrapperListAdapter {
        public final DataSetObservable dataSetObservable = new DataSetObservable();
        private final ListAdapter adapter;

        public HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int headerCells() {
            return headerViewInfos.size() * columns();
        }

        private int itemCells() {
            int count = adapter.getCount();
            return count + (columns() - count % columns()) % columns();
        }

        /** The header or footer whose row holds this position, or null for an item or empty cell. */
        private FixedViewInfo fixedViewAt(int position) {
            if (position < headerCells()) {
                return headerViewInfos.get(position / columns());
            }
            int footerPosition = position - headerCells() - itemCells();
            return footerPosition >= 0 ? footerViewInfos.get(footerPosition / columns()) : null;
        }

        /** The adapter's position, or -1 where the position is no item of the adapter. */
        private int itemPosition(int position) {
            int item = position - headerCells();
            return item >= 0 && item < adapter.getCount() ? item : -1;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footerViewInfos.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int item = itemPosition(position);
            if (item >= 0) {
                return adapter.getItem(item);
            }
            FixedViewInfo info = fixedViewAt(position);
            return info != null && position % columns() == 0 ? info.data : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemPosition(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = itemPosition(position);
            if (item >= 0) {
                return adapter.getView(item, convertView, parent);
            }
            FixedViewInfo info = fixedViewAt(position);
            if (info != null && position % columns() == 0) {
                return info.viewContainer;
            }
            return new EmptyCell(parent.getContext());
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemPosition(position);
            return item >= 0 ? adapter.getItemViewType(item) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headerViewInfos.isEmpty() && footerViewInfos.isEmpty() && adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int item = itemPosition(position);
            if (item >= 0) {
                return adapter.isEnabled(item);
            }
            FixedViewInfo info = fixedViewAt(position);
            return info != null && position % columns() == 0 && info.isSelectable;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }
}
