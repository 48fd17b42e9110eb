/*
 * Models a destination country: an id, names keyed by locale string, and per-language sort keys (a
 * stroke count, a pinyin string and a consonant string). Gson fills it from JSON, and it travels
 * as a Parcelable through a keyed Bundle. getCountry and toString resolve the name for the locale
 * LangUtils reports. LocaleComparator orders countries by whichever sort key fits that locale's
 * language code.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

import jp.co.valvilio.api.globalmall.utils.LangUtils;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class GMShipToCountry implements Parcelable {
    @SerializedName(value = "countryId")
    private String countryId;

    /**
     * Maps locale strings to names; getLocalizedName searches it with "en_US" as the fallback key.
     */
    @SerializedName(value = "countryName")
    private TreeMap<String, String> countryName;

    @SerializedName(value="zhtwStroke")
    private int zhtwStroke;

    @SerializedName(value = "zhcnPinyin")
    private String zhcnPinyin;

    @SerializedName(value = "koConsonant")
    private String koConsonant;

    protected GMShipToCountry(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        countryId = bundle.getString("countryId");
        zhtwStroke = bundle.getInt("zhtwStroke");
        zhcnPinyin = bundle.getString("zhcnPinyin");
        koConsonant = bundle.getString("koConsonant");
        // The cast expects the stored map to come back as a HashMap; copying it into a new TreeMap
        // restores the field's declared type and its sorted key order.
        countryName = new TreeMap<String, String>( (HashMap) bundle.getSerializable("countryName"));
    }

    protected GMShipToCountry() {
        //do nothing
    }

    public TreeMap<String, String> getCountryName() {
        return countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(TreeMap<String, String> countryName) {
        this.countryName = countryName;
    }

    @Nullable
    public String getLocalizedName(Locale locale) {
        // Delegates the lookup to RGMUtils, passing Locale.US.toString(), that is "en_US", as the
        // fallback key; the result may be null, as the annotation says.
        return RGMUtils.findValueForLocale(locale, countryName, Locale.US.toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("countryId", countryId);
        bundle.putInt("zhtwStroke", zhtwStroke);
        bundle.putSerializable("countryName", countryName);
        bundle.putString("zhcnPinyin", zhcnPinyin);
        bundle.putString("koConsonant", koConsonant);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GMShipToCountry> CREATOR = new Parcelable.Creator<GMShipToCountry>() {
        @Override
        public GMShipToCountry createFromParcel(Parcel source) {
            return new GMShipToCountry(source);
        }

        @Override
        public GMShipToCountry[] newArray(int size) {
            return new GMShipToCountry[size];
        }
    };

    @NonNull
    public String getCountry() {
        String country = getLocalizedName(LangUtils.getLocale());
        // Turns a null or empty name into "" so callers, including toString, never receive null.
        return TextUtils.isEmpty(country) ? "" : country;
    }

    public int getZhStroke(){
        return zhtwStroke;
    }

    public String getZhPinyin(){
        return zhcnPinyin;
    }

    public String getKoConsonant(){
        return koConsonant;
    }


    @Override
    public String toString() {
        return getCountry();
    }

    /**
     * This is a raw Comparator: compare casts both arguments, so an element that is not a
     * GMShipToCountry throws ClassCastException.
     */
    public static class LocaleComparator implements Comparator {
        private static Locale currentLocale;

        @Override
        public int compare(Object o1, Object o2) {
            return compareByLocale((GMShipToCountry) o1, (GMShipToCountry) o2);
        }

        public int compareByLocale(GMShipToCountry c1, GMShipToCountry c2) {
            // The Collator uses the JVM default locale. The branch below is chosen from the locale
            // code LangUtils reports, while the default branch looks names up in currentLocale, so
            // setCurrentLocal has to be called before sorting.
            Collator collator = Collator.getInstance();
            switch (LangUtils.localeToLangCode(LangUtils.getLocale())) {
                case "zh_TW":
                    // Plain subtraction of stroke counts: 4 and 7 give -3, so the 4-stroke country
                    // sorts first.
                    return c1.getZhStroke() - c2.getZhStroke();
                case "zh_CN":
                    return collator.compare(c1.getZhPinyin(), c2.getZhPinyin());
                case "ko_KR":
                    return collator.compare(c1.getKoConsonant(), c2.getKoConsonant());
                // "en" and every code not listed above fall through to comparing localized names.
                case "en":
                default:
                    return collator.compare(c1.getLocalizedName(currentLocale), c2.getLocalizedName(currentLocale));
            }
        }

        public static void setCurrentLocal(Locale locale) {
            currentLocale = locale;
        }
    }
}
