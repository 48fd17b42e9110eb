package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable model with one component plus lists of labels and rules, read by Gson from
 * "components", "labels" and "rules".
 */
public class GMRestriction implements Parcelable {

  @SerializedName("components")
  private GMComponent component;

  @SerializedName("labels")
  private ArrayList<GMLabel> labels;

  @SerializedName("rules")
  private ArrayList<GMRule> rules;

  public GMComponent getComponent() {
    return component;
  }

  public void setComponent(GMComponent component) {
    this.component = component;
  }

    public GMRestriction(Parcel in) {
        Bundle bundle = in.readBundle(GMRestriction.class.getClassLoader());
        // The Bundle key "components" follows the JSON name, not the singular field name.
        // writeToParcel uses the same key.
        component = bundle.getParcelable("components");
        labels = bundle.getParcelableArrayList("labels");
        rules = bundle.getParcelableArrayList("rules");
    }

    @Override
    public int describeContents() {
        return 0;
    }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    Bundle bundle = new Bundle();
    bundle.putParcelable("components", component);
    bundle.putParcelableArrayList("labels", labels);
    bundle.putParcelableArrayList("rules", rules);

    dest.writeBundle(bundle);
  }

  public static final Parcelable.Creator<GMRestriction> CREATOR =
      new Parcelable.Creator<GMRestriction>() {

        @Override
        public GMRestriction[] newArray(int size) {
          return new GMRestriction[size];
        }

        @Override
        public GMRestriction createFromParcel(Parcel source) {
          return new GMRestriction(source);
        }
      };

  /**
   * @return the labels
   */
  public ArrayList<GMLabel> getLabels() {
    return labels;
  }

  /**
   * @param labels the labels to set
   */
  public void setLabels(ArrayList<GMLabel> labels) {
    this.labels = labels;
  }

  /**
   * @return the rules
   */
  public ArrayList<GMRule> getRules() {
    return rules;
  }

  /**
   * @param rules the rules to set
   */
  public void setRules(ArrayList<GMRule> rules) {
    this.rules = rules;
  }

  /**
   * @return the first enabled rule of the given type, or null
   */
  public GMRule findEnabledRule(GMRule.Type type) {
    // A null type or an absent rule list returns null instead of failing.
    if (type == null || (rules == null)) {
      return null;
    }
    // Rules are scanned in list order, and the first one that is both enabled and of the requested
    // type wins. Disabled rules of that type are skipped.
    for (GMRule rule : rules) {
      if (rule.isEnabled() && rule.getType() == type) {
        return rule;
      }
    }
    return null;
  }

  /**
   * Whether the rule restricts the Rakuten category of the given id: one of the rule's labels
   * covers it and the rule does not list it as an exception.
   */
  public boolean isRestricted(String rakutenCategoryId, GMRule rule) {
    if (rule == null || labels == null || rule.getLabelIds() == null) {
      return false;
    }
    if (rule.getExceptionCategoryIds() != null && rule.getExceptionCategoryIds().contains(rakutenCategoryId)) {
      return false;
    }
    for (GMLabel label : labels) {
      if (rule.getLabelIds().contains(label.getLabelId()) && label.contains(rakutenCategoryId)) {
        return true;
      }
    }
    return false;
  }
}
