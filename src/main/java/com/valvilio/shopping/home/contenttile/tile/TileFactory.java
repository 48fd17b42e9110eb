package com.valvilio.shopping.home.contenttile.tile;

import android.content.Context;
import android.support.v4.app.FragmentManager;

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

    public abstract TileRefreshListener getOnTileRefreshListener();

    public abstract TileStartListener getOnTileStartListener();

    public abstract TileStopListener getOnTileStopListener();

}
