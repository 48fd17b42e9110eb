package com.valvilio.shopping.home.contenttile.tile;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvilio.shopping.home.contenttile.TileSection;

import java.util.function.Supplier;

import butterknife.ButterKnife;

/**
 * Abstract factory for tiles within a given Context
 */
public abstract class TileFactory {

    /**
     * These are marker types with no methods; implementations decide what they carry.
     */
    public interface TileRefreshListener {
    }

    public interface TileStartListener {
    }

    public interface TileStopListener {
    }

    /**
     * Package-private, so only this package can set them. Subclasses read them through the
     * getters.
     */
    Context context;
    FragmentManager fragmentManager;

    protected Context getContext() {
        return context;
    }

    protected FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    protected TileFactory() {
    }

    /** A factory whose views are made in the given screen. */
    protected TileFactory(Context context) {
        this.context = context;
    }

    /**
     * The section's header row. The shop sections carry no header of their own, so this is an
     * empty row unless a factory gives one.
     */
    public View createSectionView(TileSection section, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }

    /**
     * The row of one item of a section. convertView, when given, is a row this factory made
     * before, to be reused.
     */
    public abstract View createItemView(Object item, View convertView, ViewGroup parent, boolean isLastChild);

    /**
     * An item row: convertView when given, else the layout inflated with a new view holder bound to
     * it and kept in its tag.
     */
    protected View itemView(View convertView, ViewGroup parent, int layout, Supplier<Object> newHolder) {
        if (convertView != null) {
            return convertView;
        }
        View view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Object holder = newHolder.get();
        ButterKnife.bind(holder, view);
        view.setTag(holder);
        return view;
    }

    public abstract TileRefreshListener getOnTileRefreshListener();

    public abstract TileStartListener getOnTileStartListener();

    public abstract TileStopListener getOnTileStopListener();

}
