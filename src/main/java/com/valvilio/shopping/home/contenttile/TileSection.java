/*
 * Holds one content tile section: its type, its items and the factory that draws them, plus an
 * expanded flag that decides how many rows show. Sections sort by the declaration order of their
 * Type. Each Type carries how many rows show while the section is collapsed.
 */
package com.valvilio.shopping.home.contenttile;

import com.valvilio.shopping.home.contenttile.tile.TileFactory;

import java.util.List;

/**
 * UI Model attributes for each content tile section
 */
public class TileSection implements Comparable {
    private String title;
    private Type type;
    private List<?> items;
    boolean expanded;
    private TileFactory factory;

    /**
     * A section of the given type, its items and the factory that makes their views. It starts
     * expanded unless its type shows fewer rows contracted than it has items.
     */
    public TileSection(Type type, List<?> items, TileFactory factory) {
        this.type = type;
        this.items = items;
        this.factory = factory;
        // For SHOP_CAMPAIGNS, with a contracted count of 3, five items start collapsed while two
        // or three start expanded. Types with a count of 0 always start expanded.
        this.expanded = type.getContractedCount() == 0 || items.size() <= type.getContractedCount();
    }

    @Override
    public int compareTo(Object o) {
        TileSection ts = (TileSection) o;
        // Difference of ordinals: for example, HEADER compared with SHOP_OPTIONS gives a negative
        // number, so HEADER sorts first.
        return this.getType().ordinal() - ts.getType().ordinal();
    }

    public void setExpanded(boolean state) {
        expanded = state;
    }

    public int getTileItemCount() {
        // A collapsed section shows the type's contracted count, for example 3 campaign rows out
        // of 5.
        return expanded ? getItems().size() : type.getContractedCount();
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getItems() {
        return items;
    }

    public TileFactory getFactory() {
        return factory;
    }

    public enum Type {
        SHOP_NAME(0),
        HEADER(0),
        SLIDESHOW_BANNER(0),
        PROMOTIONAL_INFO(0),
        SHOP_LOGO_IMAGE(0),
        SHOP_TOP_MAIN_IMAGE(0),
        SHOP_TOP_MAIN_DESCRIPTION(0),
        SHOP_CAMPAIGNS(3),
        NAVIGATION_BAR(0),
        FEATURED_PRODUCTS(0),
        NEW_ARRIVALS(0),
        SHOP_SUMMARY(0),
        SHOP_OVERVIEW(0),
        SHOP_OPTIONS(0),
        RETURN_POLICY(0);

        private int contractedCount;

        Type(int contractedCount) {
            this.contractedCount = contractedCount;
        }

        public final int getContractedCount() {
            return contractedCount;
        }
    }
}
