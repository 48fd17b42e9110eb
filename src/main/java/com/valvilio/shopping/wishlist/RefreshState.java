package com.valvilio.shopping.wishlist;

/**
 * Where the wishlist screen is in a pull-to-refresh: a refresh reloads from the first item and
 * replaces the list when its page arrives.
 */
enum RefreshState {
    NOT_REFRESHING,
    IS_REFRESHING,
    FINISHED_REFRESHING
}
