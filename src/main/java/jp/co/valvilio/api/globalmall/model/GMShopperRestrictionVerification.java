package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a shopper restriction verification.
 */
public class GMShopperRestrictionVerification implements Parcelable {

    /**
     * An object representing the operator to be used when validating the shopper information with
     * the domain-specific restriction verification.
     */
    public static enum Operator {
        /**
         * The serialized name equals the constant name, so the JSON value, name() and
         * Operator.valueOf all use the same string "GREATER_THAN_EQUAL".
         */
        @SerializedName(value= "GREATER_THAN_EQUAL")
        GREATER_THAN_EQUAL
    }

    /**
     * Each key is both the JSON field name and the Bundle key. "error_message" is the only key in
     * snake case and must be written exactly that way.
     */
    private static final String KEY_ERROR_MESSAGE = "error_message";
    private static final String KEY_OPERAND = "operand";
    private static final String KEY_OPERATOR = "operator";
    private static final String KEY_TARGET = "target";

    @SerializedName(value= KEY_ERROR_MESSAGE)
    private MultiLang errorMessage;

    /**
     * operand and target stay as strings. This class never parses them or applies the operator to
     * them.
     */
    @SerializedName(value= KEY_OPERAND)
    private String operand;

    @SerializedName(value= KEY_OPERATOR)
    private Operator operator;

    @SerializedName(value = KEY_TARGET)
    private String target;

    public GMShopperRestrictionVerification(Parcel in) {
        Bundle bundle = in.readBundle(GMShopperRestrictionVerification.class.getClassLoader());
        this.errorMessage = bundle.getParcelable(KEY_ERROR_MESSAGE);
        this.operand = bundle.getString(KEY_OPERAND);
        // Operator.valueOf accepts only the exact constant name written by writeToParcel. A
        // missing entry leaves the operator null, and an unknown name throws
        // IllegalArgumentException.
        String operatorName = bundle.getString(KEY_OPERATOR);
        this.operator = operatorName == null ? null : Operator.valueOf(operatorName);
        this.target = bundle.getString(KEY_TARGET);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ERROR_MESSAGE, this.errorMessage);
        bundle.putString(KEY_OPERAND, this.operand);
        // A verification with no operator set is written with a null operator entry.
        bundle.putString(KEY_OPERATOR, this.operator == null ? null : this.operator.name());
        bundle.putString(KEY_TARGET, this.target);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<GMShopperRestrictionVerification> CREATOR
            = new Parcelable.Creator<GMShopperRestrictionVerification>() {

        @Override
        public GMShopperRestrictionVerification createFromParcel(Parcel in) {
            return new GMShopperRestrictionVerification(in);
        }

        @Override
        public GMShopperRestrictionVerification[] newArray(int size) {
            return new GMShopperRestrictionVerification[size];
        }
    };

    /**
     * Gets the shopper restriction verification error message.
     *
     * @return @{@link MultiLang} The shopper restriction verification error message.
     */
    public MultiLang getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the shopper restriction verification error message.
     *
     * @param errorMessage The shopper restriction verification error message.
     */
    public void setErrorMessage(MultiLang errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Gets the shopper restriction verification operand.
     *
     * @return String The shopper restriction verification operand.
     */
    public String getOperand() {
        return operand;
    }

    /**
     * Sets the shopper restriction verification operand.
     *
     * @param operand The shopper restriction verification operand.
     */
    public void setOperand(String operand) {
        this.operand = operand;
    }

    /**
     * Gets the shopper restriction verification operator.
     *
     * @return @{@link Operator} The shopper restriction verification operator.
     */
    public Operator getOperator() {
        return operator;
    }

    /**
     * Sets the shopper restriction verification operator.
     *
     * @param operator The shopper restriction verification operator.
     */
    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    /**
     * Gets the shopper restriction verification target.
     *
     * @return String The shopper restriction verification target.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the shopper restriction verification target.
     *
     * @param target The shopper restriction verification target.
     */
    public void setTarget(String target) {
        this.target = target;
    }
}
