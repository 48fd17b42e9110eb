/*
 * Holds the shared preference key names for the chosen country, locale and currency.
 */
package com.valvilio.shopping.common;

public final class  Keys {
    public static final Keys INSTANCE = new Keys();
    public static String COUNTRY_KEY = "i18n_country";
    public static String LOCALE_KEY = "i18n_locale";
    public static String CURRENCY_KEY = "i18n_currency";

    private Keys(){

    }
}
