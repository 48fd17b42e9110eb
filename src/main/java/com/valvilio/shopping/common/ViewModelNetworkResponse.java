package com.valvilio.shopping.common;

/**
 * A network result that a view model posts to its observers (the old detail screen's
 * StickyCartViewModel); its callers read no member of it.
 */
public class ViewModelNetworkResponse {
}
