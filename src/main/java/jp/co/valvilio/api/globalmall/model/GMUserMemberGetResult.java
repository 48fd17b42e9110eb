/*
 * A holder for one member profile, which stays null until setProfile gives it one.
 */
package jp.co.valvilio.api.globalmall.model;

/**
 * The signed-in member's profile.
 */
public class GMUserMemberGetResult {
    private GMUserProfile profile;

    public GMUserProfile getProfile() {
        return profile;
    }

    public void setProfile(GMUserProfile profile) {
        this.profile = profile;
    }
}
