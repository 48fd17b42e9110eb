package com.valvilio.shopping.appsettings.oss;

import jp.co.valvilio.Shopping.global.R;

enum OpenLicense {
    /**
     * The third argument is a resource whose text OSSFragment shows and opens as the link. Several
     * libraries share the same resource, so they open the same address.
     */
    ActiveAndroid("ActiveAndroid", "Copyright © 2010 Michael Pardo", R.string.settings_osl_copy_right),
    AndroidFingerprintDialogSample("Android FingerprintDialog Sample", "Copyright 2017 The Android Open Source Project, Inc.", R.string.settings_osl_copy_right),
    GridViewWithHeaderAndFooter("android-GridViewWithHeaderAndFooter", "Copyright © 2013 The Android Open Source Project", R.string.settings_osl_copy_right),
    BadgeView("BadgeView", "Copyright 2017, RorbinQiu", R.string.settings_osl_badge_view),
    BottomNavigationViewEx("BottomNavigationViewEx", "Copyright (c) 2017 ittianyu", R.string.settings_osl_bottom_navigation_ex_link),
    Disk_LRU_Cache("Disk LRU Cache", "Copyright 2012 Jake Wharton", R.string.settings_osl_disk_lru_cache_link),
    GestureImageView("GestureImageView", "Copyright © 2012 Jason Polites", R.string.settings_osl_copy_right),
    Gson("Google GSON", "Copyright 2008–2011 Google Inc.", R.string.settings_osl_copy_right),
    Otto("Otto", "Copyright 2013 Square, Inc.", R.string.settings_osl_otto_link),
    Pull_To_Refresh("Pull-To-Refresh", "Copyright © 2013 Chris Banes", R.string.settings_osl_copy_right),
    Reprint("Reprint", "Copyright 2015-2017 AJ Alt", R.string.settings_osl_copy_right),
    RollViewPager("RollViewPager", "Copyright 2015 Jude", R.string.settings_osl_copy_right),
    volley("volley", "Copyright © 2011 The Android Open Source Project", R.string.settings_osl_copy_right),
    /**
     * The lone semicolon ends the constant list, so a new library can be added as one more line
     * above it.
     */
    ;

    private String libraryName;
    private String copyright;
    private int licenseTextResId;

    public String getLibraryName() {
        return libraryName;
    }

    public String getCopyright() {
        return copyright;
    }

    public int getLicenseTextResId() {
        return licenseTextResId;
    }

    /**
     * Enum constructors run once per constant when the class loads, so these values are fixed for
     * the life of the process.
     */
    OpenLicense(String libraryName, String copyright, int licenseTextResId) {
        this.libraryName = libraryName;
        this.copyright = copyright;
        this.licenseTextResId = licenseTextResId;
    }
}
