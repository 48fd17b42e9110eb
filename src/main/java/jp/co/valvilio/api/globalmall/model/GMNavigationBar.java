package jp.co.valvilio.api.globalmall.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The navigation bar widget of a shop's page design: its links, shown when it is enabled.
 */
public class GMNavigationBar {
    @SerializedName("isEnabled")
    private boolean enabled;
    @SerializedName("navigationLinks")
    private List<GMNavigationLinks> navigationLinks;

    public boolean isEnabled() {
        return enabled;
    }

    public List<GMNavigationLinks> getNavigationLinks() {
        return navigationLinks;
    }
}
