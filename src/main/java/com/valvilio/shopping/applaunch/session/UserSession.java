package com.valvilio.shopping.applaunch.session;

import com.valvilio.shopping.campaigns.model.GMCartSelection;

import java.util.EnumMap;
import java.util.HashMap;

import jp.co.valvilio.api.globalmall.model.GMRule;

/**
 * Encapsulates information defined for the life of the user's session or
 * longer
 */

public class UserSession {

    private boolean ageVerified;
    /** Whether a restriction asked once per session was confirmed (read by AgeConfirmationDialog). */
    public boolean restrictionConfirmed;
    /** Unsent bundle selections by campaign id (read by the old shop campaign screen). */
    public HashMap<String, GMCartSelection> bundleCampaignCartSelection;
    private boolean searchAgeRestriction = false;
    /**
     * An EnumMap keyed by rule type, so it holds at most one verification state per type.
     */
    private EnumMap<GMRule.Type, VerificationState> ruleVerificationStates =
            new EnumMap<>(GMRule.Type.class);

    public enum VerificationState {
        VERIFY_SUCCESS, VERIFY_FAILED, NOT_YET_VERIFIED
    }

    public void setBundleCampaignCartSelection(HashMap<String, GMCartSelection> selection) {
        bundleCampaignCartSelection = selection;
    }

    /**
     * Only rules whose frequency is ALWAYS are stored, keyed by rule type, so a later call for the
     * same type replaces the earlier state. Rules of any other frequency are ignored.
     */
    public void setRuleVerificationState(GMRule rule, UserSession.VerificationState state) {
        if (rule.getFrequency() == GMRule.Frequency.ALWAYS)
            ruleVerificationStates.put(rule.getType(), state);
    }

    /**
     * Clears the stored verification states and both age flags. The bundle campaign cart selection
     * is left as it is.
     */
    public void reset() {
        ruleVerificationStates.clear();
        searchAgeRestriction = false;
        ageVerified = false;
    }

    public UserSearchSettings createSearchSettings() {
        return new UserSearchSettings();
    }

    /** Fresh search settings of the app's session (the older search screens start from these). */
    public static UserSearchSettings getSearchSettings() {
        return com.valvilio.shopping.App.get().getUserSession().createSearchSettings();
    }

    public UserSession(){
    }

    public void setSearchAgeRestriction(boolean ageRestriction) {
        this.searchAgeRestriction = ageRestriction;
    }

    public void setAgeVerified(boolean ageVerified) {
        this.ageVerified = ageVerified;
    }

    public boolean getSearchAgeRestriction(){ return searchAgeRestriction;}

    // --- the old search result screen (search/SearchResultActivity) ---

    public boolean isAgeVerified() {
        return ageVerified;
    }

    /** A copy of the search settings, so that a search with changed settings leaves them as they are. */
    public static UserSearchSettings copySearchSettings(UserSearchSettings settings) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            settings.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            UserSearchSettings copy = UserSearchSettings.CREATOR.createFromParcel(parcel);
            // the flags and sort of the older screens are not parcelled
            copy.setShippingFlag(settings.getShippingFlag());
            copy.setReviewFlag(settings.getReviewFlag());
            copy.setSaleFlag(settings.getSaleFlag());
            copy.setBogoFlag(settings.getBogoFlag());
            copy.setPointsFlag(settings.getPointsFlag());
            copy.setShopCategory(settings.getShopCategory());
            copy.setSortId(settings.getSortId());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}
