/*
 * Holds what a rule component shows: two string-to-string maps for contents and title, and an
 * array of option objects, all filled by Gson and moved between components as a Parcelable.
 * writeToParcel puts the maps into one Bundle as Serializable values and the options as a
 * Parcelable array. The Parcel constructor, reached through CREATOR, reads the same keys back.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import jp.co.valvilio.api.utils.ModelUtils;

public class GMRuleComponentDefinition implements Parcelable {

  @SerializedName("contents")
  private Map<String, String> contents;

  @SerializedName("title")
  private Map<String, String> title;

  @SerializedName("options")
  private GMRuleComponentDefinitionOption[] options;

  public GMRuleComponentDefinition(Parcel source) {
    Bundle bundle = source.readBundle(GMRuleComponentDefinition.class.getClassLoader());
    // The maps come back through an unchecked cast, and a missing key gives null.
    contents = (Map<String, String>) bundle.getSerializable("contents");
    title = (Map<String, String>) bundle.getSerializable("title");
    // getParcelableArray returns a Parcelable[], which cannot be cast to the option array type
    // directly, so ModelUtils.castToTypedArray is used.
    options = ModelUtils.castToTypedArray(GMRuleComponentDefinitionOption.class,
        bundle.getParcelableArray("options"));
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    Bundle bundle = new Bundle();
    // The cast requires the map instances to implement Serializable; a map that does not makes it
    // throw ClassCastException, while null passes through.
    bundle.putSerializable("contents", (Serializable) contents);
    bundle.putSerializable("title", (Serializable) title);
    bundle.putParcelableArray("options", options);
    dest.writeBundle(bundle);
  }

  /**
   * @return the contents
   */
  public Map<String, String> getContents() {
    return contents;
  }

  /**
   * @param contents the contents to set
   */
  public void setContents(Map<String, String> contents) {
    this.contents = contents;
  }

  /**
   * @return the title
   */
  public Map<String, String> getTitle() {
    return title;
  }

  /**
   * @param title the title to set
   */
  public void setTitle(Map<String, String> title) {
    this.title = title;
  }

  /**
   * @return the options
   */
  public GMRuleComponentDefinitionOption[] getOptions() {
    return options;
  }

  /**
   * @param options the options to set
   */
  public void setOptions(GMRuleComponentDefinitionOption[] options) {
    this.options = options;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GMRuleComponentDefinition> CREATOR =
      new Parcelable.Creator<GMRuleComponentDefinition>() {

        @Override
        public GMRuleComponentDefinition createFromParcel(Parcel source) {
          return new GMRuleComponentDefinition(source);
        }

        @Override
        public GMRuleComponentDefinition[] newArray(int size) {
          return new GMRuleComponentDefinition[size];
        }
      };
}
