/*
 * Classifies this launch as a fresh install, upgrade, downgrade or unchanged version by comparing
 * the running version code with the one saved in the mall config preferences, then saves the
 * running code for the next launch. initialize must be called first, since it sets the context
 * that getStoredAppVersionCode reads through and the status that the getters return.
 */
package com.valvilio.shopping.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This class is a singleton.
 * It is used to provide right install status to app which can be fresh install,
 * app upgradation or downgrade.
 */

public enum InstallStatusManager {
    INSTANCE;

    private Context context;

    private InstallStatus installStatus;

    public void initialize(Context ctx) {
        context = ctx;

        int currentAppVersion = getThisAppVersion();
        int oldVersionCode = getStoredAppVersionCode();

        // A stored 0 is the preference default, meaning no code was ever saved; if the package
        // lookup fails, the running code is also 0, which is saved, so the next launch again reads
        // FRESH_INSTALL. With 41 stored and 42 running, the status is UPGRADE.
        if (oldVersionCode == 0) {
            installStatus = InstallStatus.FRESH_INSTALL;
        } else if (currentAppVersion > oldVersionCode) {
            installStatus = InstallStatus.UPGRADE;
        } else if (currentAppVersion < oldVersionCode){
            installStatus = InstallStatus.DOWNGRADE;
        } else {
            installStatus = InstallStatus.NO_CHANGE_IN_VERSION;
        }

        // Saving only after the comparison lets this launch see the old code, and a second
        // initialize in the same process then reports NO_CHANGE_IN_VERSION.
        setStoredAppVersionCode(getThisAppVersion());
    }

    public InstallStatus getInstallStatus() {
        return installStatus;
    }

    public int getStoredAppVersionCode() {
        return GMUtils.getMallConfigPrefs(context)
                .getInt("old_app_version", 0);
    }

    private void setStoredAppVersionCode(int currentVersionCode) {
        GMUtils.getMallConfigPrefs(context).edit()
                .putInt("old_app_version", currentVersionCode).apply();
    }

    private int getThisAppVersion() {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public enum InstallStatus {
        FRESH_INSTALL,
        UPGRADE,
        DOWNGRADE,
        NO_CHANGE_IN_VERSION
    }

    public boolean isFreshInstall() {
        return installStatus == InstallStatus.FRESH_INSTALL;
    }
}
