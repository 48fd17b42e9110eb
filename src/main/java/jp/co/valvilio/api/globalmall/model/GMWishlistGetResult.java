package jp.co.valvilio.api.globalmall.model;

import java.util.ArrayList;

/**
 * One page of the member's wishlist: the status code, the total count and the items.
 */
public class GMWishlistGetResult {
    private int status;
    private int total;
    private ArrayList<GMWishlistItem> items = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<GMWishlistItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GMWishlistItem> items) {
        this.items = items;
    }
}
