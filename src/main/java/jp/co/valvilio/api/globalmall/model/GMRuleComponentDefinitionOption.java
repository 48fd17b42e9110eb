package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * Parcelable option of a component definition: an action and a name map.
 */
public class GMRuleComponentDefinitionOption implements Parcelable {

  public static enum Action {
    /**
     * Component Definition Action: REFERAL_PAGE
     */
    @SerializedName("REFERAL_PAGE")
    REFERAL_PAGE,

    /**
     * Component Definition Action: RAKUTEN_TOP
     */
    @SerializedName("RAKUTEN_TOP")
    RAKUTEN_TOP
  }

  @SerializedName("action")
  private Action action;

  @SerializedName("name")
  private Map<String, String> name;

  public GMRuleComponentDefinitionOption(Parcel source) {
    Bundle bundle = source.readBundle();
    // The action is stored by name, so valueOf restores the same constant. A missing key leaves
    // the action null.
    if (bundle.getString("action") != null) {
      action = Action.valueOf(bundle.getString("action"));
    }
    name = (Map<String, String>) bundle.getSerializable("name");
  }

  @Override
  public void writeToParcel(Parcel dest, int i) {
    Bundle bundle = new Bundle();
    if (action != null) {
      bundle.putString("action", action.name());
    }
    // This cast requires the runtime map class to be Serializable. Otherwise writing throws
    // ClassCastException.
    bundle.putSerializable("name", (Serializable) name);
    dest.writeBundle(bundle);
  }

  /**
   * @return the action
   */
  public Action getAction() {
    return action;
  }

  /**
   * @param action the action to set
   */
  public void setAction(Action action) {
    this.action = action;
  }

  /**
   * @return the name
   */
  public Map<String, String> getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(Map<String, String> name) {
    this.name = name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GMRuleComponentDefinitionOption> CREATOR =
      new Parcelable.Creator<GMRuleComponentDefinitionOption>() {

        @Override
        public GMRuleComponentDefinitionOption createFromParcel(Parcel source) {
          return new GMRuleComponentDefinitionOption(source);
        }

        @Override
        public GMRuleComponentDefinitionOption[] newArray(int size) {
          return new GMRuleComponentDefinitionOption[size];
        }
      };
}
