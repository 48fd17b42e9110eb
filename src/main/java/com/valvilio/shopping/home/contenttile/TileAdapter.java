/*
 * Feeds an ExpandableListView with tile sections as groups and their items as children. Each
 * section's TileFactory builds its views, and a plain TextView stands in when a section has no
 * factory. Every group is expanded as soon as its view is built. In a section not yet marked
 * expanded, the last child gets a click listener that marks the section expanded, refreshes the
 * adapter and hides that view. View types are the section Type ordinals, so recycled views are
 * only handed back for rows of the same type.
 */
package com.valvilio.shopping.home.contenttile;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valvilio.shopping.common.BaseActivity;
import com.valvilio.shopping.home.contenttile.tile.TileFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;

/**
 * Expandable list adapter that shows tile sections and their items
 */
public class TileAdapter extends BaseExpandableListAdapter implements TileFactory.TileRefreshListener, TileFactory.TileStartListener, TileFactory.TileStopListener {

    private static final String TAG = "TileAdapter";
    private BaseActivity activity;
    /**
     * When false, groups and children get alternating backgrounds keyed by group position; the
     * constructor sets it true.
     */
    private boolean plainBackground;
    private Comparator<TileSection> comparator;

    /**
     * Holds the caller's list reference, so later changes to that list show up after the adapter
     * is notified.
     */
    List<TileSection> sections;

    public TileAdapter(BaseActivity activity, List<TileSection> list) {
        this.sections = list;
        this.activity = activity;
        plainBackground = true;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TileSection section = sections.get(groupPosition);
        return section.getTileItemCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so a child id such as 0 repeats in
     * every group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Expands the group on every draw, so children are always visible and the list has no
     * collapsed state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        ((ExpandableListView) viewGroup).expandGroup(groupPosition);
        TileSection section = (TileSection) getGroup(groupPosition);
        TileFactory tileFactory = section.getFactory();
        View groupView;
        if (tileFactory != null) {
            groupView = tileFactory.createSectionView(section, view, viewGroup);
        }
        else {
            TextView layout = new TextView(viewGroup.getContext());
            if (section != null) {
                layout.setText(section.getTitle());
                layout.setTypeface(null, Typeface.BOLD);
            }
            groupView = layout;
        }

        if (!plainBackground) {
            setAlternatingBackground(groupPosition, groupView);
        }

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View newView, ViewGroup viewGroup) {
        TileSection section = (TileSection) getGroup(groupPosition);
        TileFactory tileFactory = section.getFactory();
        View childView;
        if (tileFactory != null) {
            childView = tileFactory.createItemView(getChild(groupPosition, childPosition), newView, viewGroup, isLastChild);
            // Only the last child of a section that is not yet expanded gets the listener, so that
            // row acts as the expand trigger.
            if (isLastChild && !section.expanded) {
                childView.setOnClickListener(new ExpandSectionClickListener(this, section));
            }

            if (!plainBackground) {
                setAlternatingBackground(groupPosition, childView);
            }
        } else {
            childView = new TextView(viewGroup.getContext());
        }

        return childView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The ordinal stays within 0 to getChildTypeCount minus one, because the type count is the
        // number of Type values.
        return ((TileSection) getGroup(groupPosition)).getType().ordinal();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return ((TileSection) getGroup(groupPosition)).getType().ordinal();
    }

    @Override
    public int getChildTypeCount() {

        return TileSection.Type.values().length;
    }

    @Override
    public int getGroupTypeCount() {
        return TileSection.Type.values().length;
    }


    /**
     * Alternates the row background depending on the position
     *
     * @param position View position
     * @param view     View on which to set the background.
     */
    private static void setAlternatingBackground(int position, View view) {
        // Even rows get a white background, odd rows the gradient drawable.
        if (position % 2 == 0) {
            // Children also use their group position, so a whole section shares one look: group 2
            // is white and group 3 gets the gradient.
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.white));
        }
        else {
            view.setBackgroundResource(R.drawable.background_gradient);
        }
    }

    /**
     * Sorts the list it is given in place, which need not be the adapter's own list; with no
     * comparator, TileSection's natural ordering is used.
     */
    public final void sortSections(List<TileSection> sections) {

        if (comparator == null) {
            Collections.sort(sections);
        }
        else {
            Collections.sort(sections, comparator);
        }
    }

    public void setComparator(Comparator<TileSection> comparator) {
        this.comparator = comparator;
    }

    public Comparator<TileSection> getComparator() {
        return comparator;
    }

    static final class ExpandSectionClickListener implements View.OnClickListener {
        private final TileAdapter adapter;
        private final TileSection section;

        ExpandSectionClickListener(TileAdapter tileAdapter, TileSection tileSection) {
            this.adapter = tileAdapter;
            this.section = tileSection;
        }

        @Override
        public final void onClick(View view) {
            // The section is marked expanded before the refresh, so the rebuilt last child gets no
            // new listener.
            this.section.setExpanded(true);
            this.adapter.notifyDataSetChanged();
            view.setVisibility(View.GONE);
        }
    }
}
