/*
 * Derives language codes from the device default Locale in several formats. getLocale rewrites
 * script-tagged and ko_KP locales, and localeToLangCode flattens a Locale into a language_COUNTRY
 * string. normalizeLangCode folds unsupported codes to en_US, and the web and URL helpers map that
 * result to their own tokens. getLanguageSegment caches its result in lang, so later calls return
 * it unchanged while lang is non-empty.
 */
package jp.co.valvilio.api.globalmall.utils

import androidx.annotation.VisibleForTesting
import java.util.Locale

object LangUtils {

    var lang = ""

    @JvmStatic
    fun normalizeLangCode(langCode: String): String {
        // Acts as a whitelist: for example, "fr_FR" or "en_GB" become "en_US", and "zh" becomes
        // "zh_CN".
        return when (langCode) {
            "en_US" -> langCode
            "zh" -> "zh_CN"
            "zh_CN" -> langCode
            "zh_TW" -> langCode
            "ko_KP" -> "ko_KR"
            "ko_KR" -> langCode
            else -> "en_US"
        }
    }

    /**
     * Locale for RGM web urls; English is plain "en" without the _US.
     */
    @JvmStatic
    fun getRGMWebSpecificLocale(): String {
        val langCode = getDeviceLanguage()
        // For example, a device resolving to zh_TW yields "zh-tw"; anything other than Chinese or
        // Korean yields "en".
        return when (langCode) {
            "zh" -> "zh-cn"
            "zh_CN" -> "zh-cn"
            "zh_TW" -> "zh-tw"
            "ko_KP" -> "ko"
            "ko_KR" -> "ko"
            else -> "en"
        }
    }

    @JvmStatic
    fun isEnglishDevice(): Boolean {
        return "en_US".equals(getDeviceLanguage(), true)
    }

    /**
     * Two letter language code and two letter country code
     */
    @JvmStatic
    fun getDeviceLanguage(): String {
        val deviceLang = localeToLangCode(getLocale())

        return normalizeLangCode(deviceLang)
    }

    @JvmStatic
    fun localeToLangCode(locale: Locale): String {
        var lang = locale.language
        val country = locale.country
        if (country.isNotEmpty()) {
            lang += "_$country"
        }
        val script = locale.script
        // A script takes precedence over the country, so zh_HK with Hans gives zh_CN. Without a
        // script, Hong Kong, Macau and Singapore codes go through mapChineseVariant.
        lang = if (script.isNotEmpty()) {
            if ("Hant".contentEquals(script)) {
                "zh_TW"
            } else if ("Hans".contentEquals(script)) {
                "zh_CN"
            } else {
                lang
            }
        } else {
            mapChineseVariant(lang)
        }

        if ("ko_KP".contentEquals(lang)) {
            lang = "ko_KR"
        }

        return lang
    }

    /**
     * Maps other Chinese variants to Traditional or Simplified.
     */
    @VisibleForTesting
    @JvmStatic
    fun mapChineseVariant(lang: String): String {
        return when {
            lang.equals("zh_HK", true) || lang.equals("zh_MO", true) -> "zh_TW"
            lang.equals("zh_SG", true) -> "zh_CN"
            else -> lang
        }
    }

    /**
     * Default locale, with Hant/Hans scripts mapped to the Chinese locales and ko_KP mapped to Korea.
     */
    @JvmStatic
    fun getLocale(): Locale {
        var locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        var lang = language
        if (country.isNotEmpty()) {
            lang += "_$country"
        }

        val script = locale.script

        if (script != null) {
            if ("Hant".contentEquals(script)) {
                locale = Locale.TRADITIONAL_CHINESE
            } else if ("Hans".contentEquals(script)) {
                locale = Locale.SIMPLIFIED_CHINESE
            }
        }
        if ("ko_KP".contentEquals(lang)) {
            locale = Locale.KOREA
        }
        return locale
    }

    @JvmStatic
    fun getLanguageSegment(): String {
        if (lang.isNotEmpty()) {
            return lang
        }
        val locale = Locale.getDefault()
        // isO3Language gives three-letter codes such as "eng". Only "zho" is refined, to zh-Hant
        // or zh-Hans, based on the script or region.
        var iso3Lang = locale.isO3Language
        if (iso3Lang.isNotEmpty()) {
            if (iso3Lang == "zho") {
                val localeMod = getLocale()
                iso3Lang = when (localeToLangCode(localeMod)) {
                    "zh_TW" -> "zh-Hant"
                    "zh_CN" -> "zh-Hans"
                    else -> iso3Lang
                }
            }
            // Stored in the shared field; if the ISO3 code is empty, lang stays empty and the next
            // call recomputes it.
            lang = iso3Lang
        }

        return lang
    }

    /**
     * Defaults to en
     */
    @JvmStatic
    fun getUrlLanguage(): String {
        // For example, zh_TW maps to "tw" and ko_KR to "ko".
        return when (getDeviceLanguage()) {
            "zh" -> "cn"
            "zh_CN" -> "cn"
            "zh_TW" -> "tw"
            "ko_KP" -> "ko"
            "ko_KR" -> "ko"
            else -> "en"
        }
    }
}
