package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Parcelable restriction rule: an id, an enabled flag, a multi-language description, a frequency,
 * a type, and lists of components, label ids and exception category ids.
 */
public class GMRule implements Parcelable {

  /**
   * Each constant's name equals its serialized name, so name() and valueOf work with the same
   * strings Gson reads.
   */
  public static enum Frequency {
    /**
     * Frequency: ONCE_PER_SESSION
     */
    @SerializedName("ONCE_PER_SESSION")
    ONCE_PER_SESSION,

    /**
     * Frequency: ALWAYS
     */
    @SerializedName("ALWAYS")
    ALWAYS,

    /**
     * Frequency: DEFAULT
     */
    @SerializedName("DEFAULT")
    DEFAULT
  }

  public static enum Type {
    /**
     * Type: ADULT_PRODUCTS_PLACEHOLDER_PAGE
     */
    @SerializedName(value = "ADULT_PRODUCTS_PLACEHOLDER_PAGE")
    ADULT_PRODUCTS_PLACEHOLDER_PAGE,

    /**
     * Type: ADULT_PRODUCTS_VALIDATION
     */
    @SerializedName("ADULT_PRODUCTS_VALIDATION")
    ADULT_PRODUCTS_VALIDATION,

    /**
     * Type: ADULT_PRODUCTS_SEARCH
     */
    @SerializedName("ADULT_PRODUCTS_SEARCH")
    ADULT_PRODUCTS_SEARCH,

    /**
     * Type: NO_RANKING
     */
    @SerializedName("NO_RANKING")
    NO_RANKING
  }

  @SerializedName("ruleId")
  private String ruleId;

  @SerializedName("isEnabled")
  private boolean enabled;

  @SerializedName("description")
  private MultiLang description;

  @SerializedName("frequency")
  private Frequency frequency;

  @SerializedName("type")
  private Type type;

  @SerializedName("components")
  private ArrayList<GMRuleComponent> components;

  @SerializedName("labelIds")
  private ArrayList<String> labelIds;

  @SerializedName("exceptionCategoryIds")
  private ArrayList<String> exceptionCategoryIds;

  public GMRule(Parcel source) {
    Bundle bundle = source.readBundle(GMRule.class.getClassLoader());
    ruleId = bundle.getString("ruleId");
    enabled = bundle.getBoolean("isEnabled");
    description = bundle.getParcelable("description");
    // Frequency is stored by name, so valueOf restores the same constant. A missing key leaves it
    // null, and an unknown name throws.
    if (!TextUtils.isEmpty(bundle.getString("frequency"))) {
      frequency = Frequency.valueOf(bundle.getString("frequency"));
    }
    // Type is optional. writeToParcel omits the key when type is null, and this check keeps the
    // field null instead of passing null to valueOf.
    if (!TextUtils.isEmpty(bundle.getString("type"))) {
      type = Type.valueOf(bundle.getString("type"));
    }
    components = bundle.getParcelableArrayList("components");
    labelIds = bundle.getStringArrayList("labelIds");
    exceptionCategoryIds = bundle.getStringArrayList("exceptionCategoryIds");
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    Bundle bundle = new Bundle();
    bundle.putString("ruleId", ruleId);
    // The Bundle key is "isEnabled", the JSON name, while the field is named enabled.
    bundle.putBoolean("isEnabled", enabled);
    bundle.putParcelable("description", description);
    if (frequency != null) {
      bundle.putString("frequency", frequency.name());
    }
    if (type != null) {
      bundle.putString("type", type.name());
    }
    bundle.putParcelableArrayList("components", components);
    bundle.putStringArrayList("labelIds", labelIds);
    bundle.putStringArrayList("exceptionCategoryIds", exceptionCategoryIds);
    dest.writeBundle(bundle);
  }

  /**
   * @return the ruleId
   */
  public String getRuleId() {
    return ruleId;
  }

  /**
   * @param ruleId the ruleId to set
   */
  public void setRuleId(String ruleId) {
    this.ruleId = ruleId;
  }

  /**
   * @return the enabled
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * @param enabled the enabled to set
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * @return the description
   */
  public MultiLang getDescription() {
    return description;
  }

  /**
   * @param description the description to set
   */
  public void setDescription(MultiLang description) {
    this.description = description;
  }

  /**
   * @return the frequency
   */
  public Frequency getFrequency() {
    return frequency;
  }

  /**
   * @param frequency the frequency to set
   */
  public void setFrequency(Frequency frequency) {
    this.frequency = frequency;
  }

  /**
   * @return the type
   */
  public Type getType() {
    return type;
  }

  /**
   * @param type the type to set
   */
  public void setType(Type type) {
    this.type = type;
  }

  /**
   * @return the components
   */
  public ArrayList<GMRuleComponent> getComponents() {
    return components;
  }

  /**
   * @param components the components to set
   */
  public void setComponents(ArrayList<GMRuleComponent> components) {
    this.components = components;
  }

  /**
   * @return the definition of the placeholder page component for the product page, or null
   */
  public GMRuleComponentDefinition getProductPlaceHolder() {
    // Returns the definition of the first component, in list order, that is a placeholder page for
    // the product page. The components list must be non-null. The result is null when nothing
    // matches, or when the match has no definition.
    for (GMRuleComponent component : components) {
      if (component.getType() == GMRuleComponent.Type.PLACEHOLDER_PAGE &&
          component.getPage() == GMRuleComponent.Page.PRODUCT) {
        return component.getDefinition();
      }
    }

    return null;
  }

  /**
   * @return the labelIds
   */
  public ArrayList<String> getLabelIds() {
    return labelIds;
  }

  /**
   * @return the exceptionCategoryIds
   */
  public ArrayList<String> getExceptionCategoryIds() {
    return exceptionCategoryIds;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GMRule> CREATOR =
      new Parcelable.Creator<GMRule>() {

        @Override
        public GMRule createFromParcel(Parcel source) {
          return new GMRule(source);
        }

        @Override
        public GMRule[] newArray(int size) {
          return new GMRule[size];
        }
      };

  /** Whether the rule has a component of the given type on the given page. */
  public boolean hasComponent(GMRuleComponent.Page page, GMRuleComponent.Type type) {
    if (components != null) {
      for (GMRuleComponent component : components) {
        if (component.getPage() == page && component.getType() == type) {
          return true;
        }
      }
    }
    return false;
  }
}
