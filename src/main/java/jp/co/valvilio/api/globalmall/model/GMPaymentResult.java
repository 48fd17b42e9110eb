package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Payment result model
 */
public class GMPaymentResult implements Parcelable {
    /**
     * Sent and read as JSON "status". An absent status reads back from a Bundle as 0.
     */
    @SerializedName("status")
    private int status;

    /**
     * Null when the JSON or the Bundle carries no message array.
     */
    @SerializedName("message")
    private String[] message;

    /**
     * Nested Order, read from JSON key "order"; null when absent.
     */
    @SerializedName("order")
    private Order order;

    /**
     * The JSON key is "payment" although the type is PaymentStatus.
     */
    @SerializedName("payment")
    private PaymentStatus payment;
    /**
     * GMPaymentResult empty constructor / for parcelable
     */
    public GMPaymentResult() {

    }

    /**
     * GMPaymentResult Constructor
     *
     * @param in parcel instance
     */
    public GMPaymentResult(Parcel in) {
        // One Bundle carries every field. The class loader is needed so the nested Order and
        // PaymentStatus can be rebuilt.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // getInt gives 0 for an absent key, so a missing status cannot be told apart from a status
        // of 0.
        status = bundle.getInt("status");
        // Null when the writer stored a null message array.
        message = bundle.getStringArray("message");
        order = bundle.getParcelable("order");
        payment = bundle.getParcelable("payment");
    }

    /**
     * Overrides performs a Json equals using Gson Deep compare information
     *
     * @param prmObj object to compare
     * @return true or false if equals
     */
    @Override
    public boolean equals(Object prmObj) {
        if (null == prmObj) {
            return false;
        }
        if (prmObj == this) {
            return true;
        }

        // instanceof also accepts subclass instances.
        if (!(prmObj instanceof GMPaymentResult)) {
            return false;
        } else {
            GMPaymentResult oBoMMSOrder = (GMPaymentResult) prmObj;
            Gson cGson = new Gson();

            return cGson.toJson(this).toString()
                    .equals(cGson.toJson(oBoMMSOrder, GMPaymentResult.class).toString());
        }
    }

    /**
     * Hash of the same Json form that equals compares
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        return new Gson().toJson(this).hashCode();
    }


    // region status getter/setter
    /**
     * Gets the status
     *
     * @return The status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status
     *
     * @param status The status
     */
    public void setStatus(int status) {
        this.status = status;
    }
    // endregion status getter/setter

    // region message getter/setter
    /**
     * Gets the message
     *
     * @return The message
     */
    public String[] getMessage() {
        return message;
    }

    /**
     * Sets the message
     *
     * @param message The message
     */
    public void setMessage(String[] message) {
        this.message = message;
    }
    // endregion message getter/setter

    // region payment getter/setter
    /**
     * Gets the payment status
     *
     * @return The paymentStatus
     */
    public PaymentStatus getPayment() {
        return payment;
    }

    /**
     * Sets the PaymentStatus
     *
     * @param paymentStatus The PaymentStatus
     */
    public void setPayment(PaymentStatus paymentStatus) {
        payment = paymentStatus;
    }
    // endregion payment getter/setter

    // region order getter/setter
    /**
     * Gets the order
     *
     * @return The order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * Sets the order
     *
     * @param order order data
     */
    public void setOrder(Order order) {
        this.order = order;
    }
    // endregion order getter/setter

    /**
     * Defines the PaymentStatus result
     */
    public static class PaymentStatus implements Parcelable {
        private ResultType resultType;

        /**
         * paymentId
         */
        private String paymentId;

        private String errorCode;

        private String errorMessage;

        private String transactionTime;

        private String reference;


        /**
         * PaymentStatus empty constructor for parcelable
         */
        public PaymentStatus() {

        }

        /**
         * PaymentStatus Constructor
         *
         * @param in parcel instance
         */
        public PaymentStatus(Parcel in) {
            // Keys must match writeToParcel exactly; any other key reads back as null.
            Bundle details = in.readBundle(getClass().getClassLoader());
            // valueOf needs the exact constant name that writeToParcel stores, for example
            // "SUCCESS", not the JSON form "success". An absent name reads back as a null
            // resultType.
            String typeName = details.getString("resultType");
            resultType = typeName == null ? null : ResultType.valueOf(typeName);
            paymentId = details.getString("paymentId");
            errorCode = details.getString("errorCode");
            errorMessage = details.getString("errorMessage");
            transactionTime = details.getString("transactionTime");
            reference = details.getString("reference");
        }

        /**
         * Overrides performs a Json equals using Gson Deep compare information
         *
         * @param prmObj object to compare
         * @return true or false if equals
         */
        @Override
        public boolean equals(Object prmObj) {
            if (null == prmObj) {
                return false;
            }
            if (prmObj == this) {
                return true;
            }

            // instanceof also accepts subclass instances.
            if (!(prmObj instanceof PaymentStatus)) {
                return false;
            } else {
                PaymentStatus oBoMMSOrder = (PaymentStatus) prmObj;
                Gson cGson = new Gson();
                return cGson.toJson(this).toString()
                        .equals(cGson.toJson(oBoMMSOrder).toString());
            }
        }


        // region resultType getter/setter
        /**
         * Gets the resultType
         *
         * @return The resultType
         */
        public ResultType getResultType() {
            return resultType;
        }

        /**
         * Sets the resultType
         *
         * @param rType The resultType
         */
        public void setResultType(ResultType rType) {
            resultType = rType;
        }
        // endregion resultType getter/setter

        // region payment getter/setter
        /**
         * Gets the paymentId
         *
         * @return The paymentId
         */
        public String getPaymentId() {
            return paymentId;
        }

        /**
         * Sets the paymentId
         *
         * @param paymentId The paymentId
         */
        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }
        // endregion payment getter/setter

        // region errorCode getter/setter
        /**
         * Gets the errorCode
         *
         * @return The errorCode
         */
        public String getErrorCode() {
            return errorCode;
        }

        /**
         * Sets the errorCode
         *
         * @param errorCode The errorCode
         */
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
        // endregion errorCode getter/setter

        // region errorMessage getter/setter
        /**
         * Gets the errorMessage
         *
         * @return The errorMessage
         */
        public String getErrorMessage() {
            return errorMessage;
        }

        /**
         * Sets the errorMessage
         *
         * @param errorMessage The errorMessage
         */
        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
        // endregion errorMessage getter/setter

        // region transactionTime getter/setter
        /**
         * Gets the transactionTime
         *
         * @return The transactionTime
         */
        public String getTransactionTime() {
            return transactionTime;
        }

        /**
         * Sets the transactionTime
         *
         * @param transactionTime The transactionTime
         */
        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }
        // endregion transactionTime getter/setter

        // region reference getter/setter
        /**
         * Gets the reference
         *
         * @return The reference
         */
        public String getReference() {
            return reference;
        }

        /**
         * Sets the reference
         *
         * @param reference The reference
         */
        public void setReference(String reference) {
            this.reference = reference;
        }
        // endregion reference getter/setter

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Bundle bundle = new Bundle();
            // name() gives the constant name that valueOf in the Parcel constructor expects.
            // A null resultType is stored as null.
            bundle.putString("resultType", resultType == null ? null : resultType.name());
            bundle.putString("paymentId", paymentId);
            bundle.putString("errorCode", errorCode);
            bundle.putString("errorMessage", errorMessage);
            bundle.putString("transactionTime", transactionTime);
            bundle.putString("reference", reference);
            parcel.writeBundle(bundle);
        }

        /**
         * Required by Parcelable; createFromParcel defers to the Parcel constructor.
         */
        public static final Creator<PaymentStatus> CREATOR
                = new Creator() {
            public PaymentStatus createFromParcel(Parcel in) {
                return new PaymentStatus(in);
            }

            public PaymentStatus[] newArray(int size) {
                return new PaymentStatus[size];
            }
        };

        /**
         * Payment operation identifier
         */
        public static enum ResultType {
            /**
             * Payment succeeded
             */
            @SerializedName("success")
            SUCCESS("success"),

            /**
             * Payment failed
             */
            @SerializedName("failure")
            FAILURE("failure"),

            /**
             * Payment pending
             */
            @SerializedName("pending")
            PENDING("pending");

            /**
             * Result type identifier
             */
            public final String id;

            /**
             * @param text text
             */
            ResultType(String text) {
                // id holds the same lower-case text as the constant's @SerializedName ("success",
                // "failure", "pending"). The Parcel form uses name() instead, which is the
                // upper-case constant.
                id = text;
            }
        }

    }

    public static class Order implements Parcelable {
        private String mallId;
        private String merchantId;
        private String shopId;

        private String orderId;
        private String orderNumber;
        private String orderPaymentStatusId;
        /**
         * test and valid have setters but no getters here. They are still written to and read from
         * the Parcel.
         */
        private boolean test;
        private boolean valid;
        private String indicationOrderNumber;
        /**
         * Totals stay strings, so any numeric handling belongs to the caller.
         */
        private String orderTotal;
        private String itemTotalBeforeDiscount;
        private String discountTotal;
        /**
         * Dates stay strings in whatever format they arrived in; nothing here checks or converts
         * them.
         */
        private String orderDate;
        private String completionDate;
        private String cancelDueDate;
        private String completeDueDate;
        private String inactiveDate;
        private String inactiveType;
        private String shopperComment;
        private String watchPaymentStatus;
        private String watchDate;
        private String versionId;

        /**
         * Order empty constructor for parcelable
         */
        public Order(){
        }

        /**
         * Order Constructor
         *
         * @param in parcel instance
         */
        public Order(Parcel in) {
            // The class loader passed to readBundle is used when the Bundle is unpacked. Every key
            // below must match writeToParcel.
            Bundle details = in.readBundle(getClass().getClassLoader());
            mallId = details.getString("mallId");
            merchantId = details.getString("merchantId");
            shopId = details.getString("shopId");
            orderId = details.getString("orderId");
            orderNumber = details.getString("orderNumber");
            orderPaymentStatusId = details.getString("orderPaymentStatusId");
            // The booleans live under "isTest" and "isValid", not the field names, so
            // writeToParcel must use the same keys. A missing key reads as false.
            test = details.getBoolean("isTest");
            valid = details.getBoolean("isValid");
            indicationOrderNumber = details.getString("indicationOrderNumber");
            orderTotal = details.getString("orderTotal");
            itemTotalBeforeDiscount = details.getString("itemTotalBeforeDiscount");
            discountTotal = details.getString("discountTotal");
            orderDate = details.getString("orderDate");
            completionDate = details.getString("completionDate");
            cancelDueDate = details.getString("cancelDueDate");
            completeDueDate = details.getString("completeDueDate");
            inactiveDate = details.getString("inactiveDate");
            inactiveType = details.getString("inactiveType");
            shopperComment = details.getString("shopperComment");
            watchPaymentStatus = details.getString("watchPaymentStatus");
            watchDate = details.getString("watchDate");
            versionId = details.getString("versionId");
        }

        /**
         * Overrides performs a Json equals using Gson Deep compare information
         *
         * @param prmObj object to compare
         * @return true or false if equals
         */
        @Override
        public boolean equals(Object prmObj) {
            if (null == prmObj) {
                return false;
            }
            if (prmObj == this) {
                return true;
            }

            // instanceof also accepts subclass instances.
            if (!(prmObj instanceof Order)) {
                return false;
            } else {
                Order oBoMMSOrder = (Order) prmObj;
                Gson cGson = new Gson();
                return cGson.toJson(this).toString()
                        .equals(cGson.toJson(oBoMMSOrder).toString());
            }
        }

        // region mallId getter/setter
        /**
         * Gets the mallId
         *
         * @return The mallId
         */
        public String getMallId() {
            return mallId;
        }

        /**
         * Sets the mallId of the order
         *
         * @param mallId The mallId
         */
        public void setMallId(String mallId) {
            this.mallId = mallId;
        }
        // endregion mallId getter/setter

        // region merchantId getter/setter
        /**
         * Gets the merchantId
         *
         * @return The merchantId
         */
        public String getMerchantId() {
            return merchantId;
        }

        /**
         * Sets the merchantId of the order
         *
         * @param merchantId The merchantId
         */
        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }
        // endregion merchantId getter/setter

        // region shopId getter/setter
        /**
         * Gets the shopId
         *
         * @return The shopId
         */
        public String getShopId() {
            return shopId;
        }

        /**
         * Sets the shopId of the order
         *
         * @param shopId The shopId
         */
        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
        // endregion shopId getter/setter

        // region orderId getter/setter
        /**
         * Gets the orderId
         *
         * @return The orderId
         */
        public String getOrderId() {
            return orderId;
        }

        /**
         * Sets the orderId
         *
         * @param orderId The orderId
         */
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
        // endregion orderId getter/setter

        // region orderNumber getter/setter
        /**
         * Gets the orderNumber
         *
         * @return The orderNumber
         */
        public String getOrderNumber() {
            return orderNumber;
        }

        /**
         * Sets the orderNumber
         *
         * @param code The orderNumber
         */
        public void setOrderNumber(String code) {
            orderNumber = code;
        }
        // endregion orderNumber getter/setter

        // region orderPaymentStatusId getter/setter
        /**
         * Gets the orderPaymentStatusId
         *
         * @return The orderPaymentStatusId
         */
        public String getOrderPaymentStatusId() {
            return orderPaymentStatusId;
        }

        /**
         * Sets the orderPaymentStatusId
         *
         * @param orderPaymentStatusId The orderPaymentStatusId
         */
        public void setOrderPaymentStatusId(String orderPaymentStatusId) {
            this.orderPaymentStatusId = orderPaymentStatusId;
        }
        // endregion orderPaymentStatusId getter/setter

        // region test setter
        /**
         * Sets the test flag
         */
        public void setTest(boolean test) {
            this.test = test;
        }
        // endregion test setter

        // region valid setter
        /**
         * Sets the valid flag
         */
        public void setValid(boolean valid){
            this.valid = valid;
        }
        // endregion valid setter

        // region indicationOrderNumber getter/setter
        /**
         * Gets the indicationOrderNumber
         *
         * @return The indicationOrderNumber
         */
        public String getIndicationOrderNumber() {
            return indicationOrderNumber;
        }

        /**
         * Sets the indicationOrderNumber
         *
         * @param indicationOrderNumber The indicationOrderNumber
         */
        public void setIndicationOrderNumber(String indicationOrderNumber) {
            this.indicationOrderNumber = indicationOrderNumber;
        }
        // endregion indicationOrderNumber getter/setter

        // region orderTotal getter/setter
        /**
         * Gets the orderTotal
         *
         * @return The orderTotal
         */
        public String getOrderTotal() {
            return orderTotal;
        }

        /**
         * Sets the orderTotal
         *
         * @param orderTotal The orderTotal
         */
        public void setOrderTotal(String orderTotal){
            this.orderTotal = orderTotal;
        }
        // endregion orderTotal getter/setter

        // region itemTotalBeforeDiscount getter/setter
        /**
         * Gets the itemTotalBeforeDiscount
         *
         * @return The itemTotalBeforeDiscount
         */
        public String getItemTotalBeforeDiscount() {
            return itemTotalBeforeDiscount;
        }

        /**
         * Sets the itemTotalBeforeDiscount
         *
         * @param itemTotalBeforeDiscount The itemTotalBeforeDiscount
         */
        public void setItemTotalBeforeDiscount(String itemTotalBeforeDiscount) {
            this.itemTotalBeforeDiscount = itemTotalBeforeDiscount;
        }
        // endregion itemTotalBeforeDiscount getter/setter

        // region discountTotal getter/setter
        /**
         * Gets the discountTotal
         *
         * @return The discountTotal
         */
        public String getDiscountTotal() {
            return discountTotal;
        }

        /**
         * Sets the discountTotal
         *
         * @param discountTotal The discountTotal
         */
        public void setDiscountTotal(String discountTotal) {
            this.discountTotal = discountTotal;
        }
        // endregion discountTotal getter/setter

        // region orderDate getter/setter
        /**
         * Gets the orderDate
         *
         * @return The orderDate
         */
        public String getOrderDate() {
            return orderDate;
        }

        /**
         * Sets the orderDate
         *
         * @param orderDate The orderDate
         */
        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }
        // endregion orderDate getter/setter

        // region completionDate getter/setter
        /**
         * Gets the completionDate
         *
         * @return The completionDate
         */
        public String getCompletionDate() {
            return completionDate;
        }

        /**
         * Sets the completionDate
         *
         * @param completionDate The completionDate
         */
        public void setCompletionDate(String completionDate) {
            this.completionDate = completionDate;
        }
        // endregion completionDate getter/setter

        // region cancelDueDate getter/setter
        /**
         * Gets the cancelDueDate
         *
         * @return The cancelDueDate
         */
        public String getCancelDueDate() {
            return cancelDueDate;
        }

        /**
         * Sets the cancelDueDate
         *
         * @param cancelDueDate The cancelDueDate
         */
        public void setCancelDueDate(String cancelDueDate) {
            this.cancelDueDate = cancelDueDate;
        }
        // endregion cancelDueDate getter/setter

        // region completeDueDate getter/setter
        /**
         * Gets the completeDueDate
         *
         * @return The completeDueDate
         */
        public String getCompleteDueDate() {
            return completeDueDate;
        }

        /**
         * Sets the completeDueDate
         *
         * @param completeDueDate The completeDueDate
         */
        public void setCompleteDueDate(String completeDueDate) {
            this.completeDueDate = completeDueDate;
        }
        // endregion completeDueDate getter/setter

        // region inactiveDate getter/setter
        /**
         * Gets the inactiveDate
         *
         * @return The inactiveDate
         */
        public String getInactiveDate() {
            return inactiveDate;
        }

        /**
         * Sets the inactiveDate
         *
         * @param inactiveDate The inactiveDate
         */
        public void setInactiveDate(String inactiveDate) {
            this.inactiveDate = inactiveDate;
        }
        // endregion inactiveDate getter/setter

        // region inactiveType getter/setter
        /**
         * Gets the inactiveType
         *
         * @return The inactiveType
         */
        public String getInactiveType() {
            return inactiveType;
        }

        /**
         * Sets the inactiveType
         *
         * @param inactiveType The inactiveType
         */
        public void setInactiveType(String inactiveType) {
            this.inactiveType = inactiveType;
        }
        // endregion inactiveType getter/setter

        // region shopperComment getter/setter
        /**
         * Gets the shopperComment
         *
         * @return The shopperComment
         */
        public String getShopperComment() {
            return shopperComment;
        }

        /**
         * Sets the shopperComment
         *
         * @param shopperComment The shopperComment
         */
        public void setShopperComment(String shopperComment) {
            this.shopperComment = shopperComment;
        }
        // endregion shopperComment getter/setter

        // region watchPaymentStatus getter/setter
        /**
         * Gets the watchPaymentStatus
         *
         * @return The watchPaymentStatus
         */
        public String getWatchPaymentStatus() {
            return watchPaymentStatus;
        }

        /**
         * Sets the watchPaymentStatus
         *
         * @param watchPaymentStatus The watchPaymentStatus
         */
        public void setWatchPaymentStatus(String watchPaymentStatus) {
            this.watchPaymentStatus = watchPaymentStatus;
        }
        // endregion watchPaymentStatus getter/setter

        // region watchDate getter/setter
        /**
         * Gets the watchDate
         *
         * @return The watchDate
         */
        public String getWatchDate() {
            return watchDate;
        }

        /**
         * Sets the watchDate
         *
         * @param watchDate The watchDate
         */
        public void setWatchDate(String watchDate) {
            this.watchDate = watchDate;
        }
        // endregion watchDate getter/setter

        // region versionId getter/setter
        /**
         * Gets the versionId
         *
         * @return The versionId
         */
        public String getVersionId() {
            return versionId;
        }

        /**
         * Sets the versionId
         *
         * @param versionId The versionId
         */
        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }
        // endregion versionId getter/setter

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The key set must match the Parcel constructor one for one. A key written under another
         * name reads back as null, or false for the booleans.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Bundle bundle = new Bundle();
            bundle.putString("mallId", mallId);
            bundle.putString("merchantId", merchantId);
            bundle.putString("shopId", shopId);
            bundle.putString("orderId", orderId);
            bundle.putString("orderNumber", orderNumber);
            bundle.putString("orderPaymentStatusId", orderPaymentStatusId);
            // Same "isTest"/"isValid" keys the Parcel constructor reads.
            bundle.putBoolean("isTest", test);
            bundle.putBoolean("isValid", valid);
            bundle.putString("indicationOrderNumber", indicationOrderNumber);
            bundle.putString("orderTotal", orderTotal);
            bundle.putString("itemTotalBeforeDiscount", itemTotalBeforeDiscount);
            bundle.putString("discountTotal", discountTotal);
            bundle.putString("orderDate", orderDate);
            bundle.putString("completionDate", completionDate);
            bundle.putString("cancelDueDate", cancelDueDate);
            bundle.putString("completeDueDate", completeDueDate);
            bundle.putString("inactiveDate", inactiveDate);
            bundle.putString("inactiveType", inactiveType);
            bundle.putString("shopperComment", shopperComment);
            bundle.putString("watchPaymentStatus", watchPaymentStatus);
            bundle.putString("watchDate", watchDate);
            bundle.putString("versionId", versionId);
            parcel.writeBundle(bundle);
        }

        /**
         * Required by Parcelable; createFromParcel defers to the Parcel constructor.
         */
        public static final Creator<Order> CREATOR
                = new Creator() {
            public Order createFromParcel(Parcel in) {
                return new Order(in);
            }

            public Order[] newArray(int size) {
                return new Order[size];
            }
        };

    }


    /**
     * No field holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An unset message, order or payment is stored as null and reads back as null.
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putStringArray("message", message);
        bundle.putParcelable("order", order);
        bundle.putParcelable("payment", payment);
        parcel.writeBundle(bundle);

    }

    /**
     * Required by Parcelable; createFromParcel defers to the Parcel constructor.
     */
    public static final Creator<GMPaymentResult> CREATOR
            = new Creator() {
        public GMPaymentResult createFromParcel(Parcel in) {
            return new GMPaymentResult(in);
        }

        public GMPaymentResult[] newArray(int size) {
            return new GMPaymentResult[size];
        }
    };
}
