package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model for returning policy in shop
 */
public class GMReturnPolicy implements Parcelable {

  @SerializedName("type")
  private String type;

  @SerializedName("content")
  private String content;

  @SerializedName("deviceType")
  private String deviceType;

  @SerializedName("contentMultiLang")
  private MultiLang contentMultiLang;

  /**
   * All fields start as null. Gson fills them from "type", "content", "deviceType" and
   * "contentMultiLang".
   */
  public GMReturnPolicy() {
    // do nothing
  }

  /**
   * @return the deviceType
   */
  public String getDeviceType() {
    return deviceType;
  }

  /**
   * @return the content
   */
  public String getContent() {
    return content;
  }

  /**
   * @param content the content to set
   */
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  /**
   * @param type the type to set
   */
  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return the content multilang
   */
  public MultiLang getContentMultiLang() {
    return contentMultiLang;
  }

  /**
   * @param contentMultiLang the content multi language
   */
  public void setContentMultiLang(MultiLang contentMultiLang) {
    this.contentMultiLang = contentMultiLang;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The three strings and the multi-language content are stored under fixed keys, and the
    // Parcel constructor reads back exactly these keys.
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    bundle.putString("content", content);
    bundle.putString("deviceType", deviceType);
    bundle.putParcelable("contentMultiLang", contentMultiLang);
    dest.writeBundle(bundle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public GMReturnPolicy(Parcel source) {
    // Keys read here must stay identical to those written in writeToParcel. A key that is absent
    // yields null rather than an error.
    Bundle bundle = source.readBundle(getClass().getClassLoader());
    type = bundle.getString("type");
    content = bundle.getString("content");
    deviceType = bundle.getString("deviceType");
    contentMultiLang = bundle.getParcelable("contentMultiLang");
  }

  public static final Parcelable.Creator<GMReturnPolicy> CREATOR =
      new Parcelable.Creator<GMReturnPolicy>() {

        @Override
        public GMReturnPolicy[] newArray(int size) {
          return new GMReturnPolicy[size];
        }

        @Override
        public GMReturnPolicy createFromParcel(Parcel source) {
          return new GMReturnPolicy(source);
        }
      };
}
