/*
 * Adds a locale field to RaeRequestBuilder that subclasses read through getLocale.
 */
package jp.co.valvilio.api.globalmall.io.builder;

import java.util.Locale;

import jp.co.valvilio.api.common.io.RaeRequestBuilder;

public abstract class GMRequestBuilder<T> extends RaeRequestBuilder {

    private Locale locale;

    protected Locale getLocale() {
        return locale;
    }
}
