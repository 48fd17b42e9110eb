package jp.co.valvilio.api.globalmall.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

import jp.co.valvilio.api.globalmall.utils.LangUtils;

/**
 * <div>Custom class for handling multiple language variations of the same text.
 * 
 */
public class MultiLang implements Parcelable, Serializable, Comparable {

    /**
     * <div class="ja">デフォルトテキストの変数</div>
     * <div>A variable for the default text</div>
     */
    @SerializedName("value")
    public String value;

    /**
     * <div class="ja">英語（イギリス）の変数</div>
     * <div>A variable for English(GB)</div>
     */
    @SerializedName("en_GB")
    public String enGB;

    /**
     * <div class="ja">英語（アメリカ）の変数</div>
     * <div>A variable for English(US)</div>
     */
    @SerializedName("en_US")
    public String enUS;

    /**
     * <div class="ja">インドネシア語の変数</div>
     * <div>A variable for Indonesian</div>
     */
    @SerializedName("id_ID")
    public String idID;

    /**
     * <div class="ja">スペイン語（スペイン）の変数</div>
     * <div>A Spanish(Spain) variable</div>
     */
    @SerializedName("es_ES")
    public String esES;

    /**
     * <div class="ja">日本語の変数</div>
     * <div>A Japanese variable</div>
     */
    @SerializedName("ja_JP")
    public String jaJP;

    /**
     * <div class="ja">中国語（台湾）の変数</div>
     * <div>A Chinese(Taiwan) variable</div>
     */
    @SerializedName("zh_TW")
    public String zhTW;

    /**
     * <div class="ja">中国語（中国）の変数</div>
     * <div>A Chinese(Simplified) variable</div>
     */
    @SerializedName("zh_CN")
    public String zhCN;

    /**
     * <div>A Thai variable</div>
     * 
     */
    @SerializedName("th_TH")
    public String thTH;

    /**
     * <div>A Korean variable</div>
     * 
     */
    @SerializedName("ko_KR")
    public String koKR;

    /**
     * <div>A type adapter for parsing this type from the GlobalMall JSON
     * response body.</div>
     * 
     */
    public static final TypeAdapter<MultiLang> typeAdapter = new TypeAdapter<MultiLang>() {

        // The default text is always written. Each locale is written only when non-null, so
        // missing translations are left out of the output.
        @Override
        public void write(JsonWriter out, MultiLang value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("value").value(value.value);
            if (value.enUS != null) {
                out.name("en_US").value(value.enUS);
            }
            if (value.enGB != null) {
                out.name("en_GB").value(value.enGB);
            }
            if (value.idID != null) {
                out.name("id_ID").value(value.idID);
            }
            if (value.esES != null) {
                out.name("es_ES").value(value.esES);
            }
            if (value.jaJP != null) {
                out.name("ja_JP").value(value.jaJP);
            }
            if (value.zhTW != null) {
                out.name("zh_TW").value(value.zhTW);
            }
            if (value.zhCN != null) {
                out.name("zh_CN").value(value.zhCN);
            }
            if (value.thTH != null) {
                out.name("th_TH").value(value.thTH);
            }
            if (value.koKR != null) {
                out.name("ko_KR").value(value.koKR);
            }
            out.endObject();
        }

        @Override
        public MultiLang read(JsonReader in) throws IOException {
            final MultiLang lang = new MultiLang();
            // The value at this position must be a JSON object, and its keys may come in any
            // order.
            in.beginObject();
            String name;
            while (in.hasNext()) {
                name = in.nextName();
                // JSON nulls are skipped so the field keeps its null default, since nextString
                // would throw on a null token.
                if (in.peek() == JsonToken.NULL) {
                    in.skipValue();
                    continue;
                }
                switch (name) {
                case "value":
                    lang.value = in.nextString();
                    break;
                case "en_US":
                    lang.enUS = in.nextString();
                    break;
                case "en_GB":
                    lang.enGB = in.nextString();
                    break;
                case "id_ID":
                    lang.idID = in.nextString();
                    break;
                case "es_ES":
                    lang.esES = in.nextString();
                    break;
                case "ja_JP":
                    lang.jaJP = in.nextString();
                    break;
                case "zh_TW":
                    lang.zhTW = in.nextString();
                    break;
                case "zh_CN":
                    lang.zhCN = in.nextString();
                    break;
                case "th_TH":
                    lang.thTH = in.nextString();
                    break;
                case "ko_KR":
                    lang.koKR = in.nextString();
                    break;
                // Unknown keys are skipped so that extra locales in the response do not break
                // parsing.
                default:
                    in.skipValue();
                    break;
                }
            }
            in.endObject();
            return lang;
        }
    };

    /**
     * The argument must be a MultiLang; anything else throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareValue((MultiLang) another);
    }

    public MultiLang() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing the order or count
     * on one side without the other mixes up the languages.
     */
    public MultiLang(Parcel in) {
        value = in.readString();
        enGB = in.readString();
        enUS = in.readString();
        idID = in.readString();
        esES = in.readString();
        jaJP = in.readString();
        zhTW = in.readString();
        zhCN = in.readString();
        thTH = in.readString();
        koKR = in.readString();
    }

    /**
     * Construct a simple single language entry.
     * 
     * @param value
     *            The value within this entry.
     */
    public MultiLang(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MultiLang)) {
            return false;
        }
        final MultiLang lang = (MultiLang) obj;
        // A plain Gson serializes the public fields by reflection, so equality requires all ten
        // texts to match. Default Gson leaves out null fields, so a null text and an empty one
        // count as different.
        final Gson gson = new Gson();
        return gson.toJson(this).equals(gson.toJson(lang));
    }

    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeString(enGB);
        out.writeString(enUS);
        out.writeString(idID);
        out.writeString(esES);
        out.writeString(jaJP);
        out.writeString(zhTW);
        out.writeString(zhCN);
        out.writeString(thTH);
        out.writeString(koKR);
    }

    public static final Creator<MultiLang> CREATOR = new Creator<MultiLang>() {
        @Override
        public MultiLang createFromParcel(Parcel in) {
            return new MultiLang(in);
        }

        @Override
        public MultiLang[] newArray(int size) {
            return new MultiLang[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The default text.
     */
    public String getValue() {
        return value;
    }

    /** The text in the locale's language and country (e.g. jaJP), else the default text. */
    public String getText(Locale locale) {
        String tag = locale.getLanguage() + locale.getCountry();
        String[][] texts = { {"enGB", enGB}, {"enUS", enUS}, {"idID", idID}, {"esES", esES},
                {"jaJP", jaJP}, {"zhTW", zhTW}, {"zhCN", zhCN}, {"thTH", thTH}, {"koKR", koKR} };
        for (String[] text : texts) {
            if (text[0].equals(tag) && !TextUtils.isEmpty(text[1])) {
                return text[1];
            }
        }
        return value;
    }

    /**
     * The text a shop's own web cart takes for an option or choice: the shop's Japanese original
     * when there is one, else the default text.
     */
    public String getChoiceValue() {
        return !TextUtils.isEmpty(jaJP) ? jaJP : value;
    }

    /**
     * Compares the default text of this entry with that of another
     * {@link MultiLang}.
     * 
     * @param obj
     *            Another {@link MultiLang} to compare to.
     * @return The result of comparing the two default texts.
     */
    public int compareValue(MultiLang obj) {
        // Both entries need a non-null default text; a null value on either side throws
        // NullPointerException.
        return value.compareTo(obj.value);
    }

    /**
     * Attemps to localize the string depending on the locale and available
     * translations.
     * 
     * @param locale
     *            The requested locale.
     * @return The translated string.
     */
    public String localize(Locale locale) {
        // Codes with no case below keep this default text, untrimmed.
        String localized = value;
        // "in" is the code Java's Locale has used for Indonesian, so it is matched together with
        // id_ID.
        switch (LangUtils.localeToLangCode(locale)) {
        case "en":
            // prefer en_GB, fall back to en_US
            localized = !TextUtils.isEmpty(enGB) ? enGB : enUS;
            break;
        // Exact regional codes take only that translation. An empty one is handled by the fallback
        // below.
        case "en_US":
            localized = enUS;
            break;
        case "en_GB":
            localized = enGB;
            break;
        case "es":
        case "es_ES":
            localized = esES;
            break;
        case "in":
        case "id_ID":
            localized = idID;
            break;
        case "ko":
        case "ko_KR":
            localized = koKR;
            break;
        case "zh_TW":
            localized = zhTW;
            break;
        case "zh_CN":
            localized = zhCN;
            break;
        case "zh":
            // prefer Simplified, fall back to Traditional
            localized = TextUtils.isEmpty(zhCN) ? zhTW : zhCN;
            break;
        }
        // Example: code "en" with enGB empty and enUS "Color" gives "Color"; with both empty and
        // value " Color " it gives "Color". Only this fallback trims. If value is empty the result
        // is enUS, which may be null.
        if (TextUtils.isEmpty(localized)) {
            // fall back to the default text, then to en_US
            localized = TextUtils.isEmpty(value) ? enUS : value.trim();
        }
        return localized;
    }

}
