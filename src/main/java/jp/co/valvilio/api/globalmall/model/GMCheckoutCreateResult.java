/*
 * Holds the response to creating a checkout: an integer status, an array of message strings and an
 * Order, each filled from JSON by Gson using the @SerializedName keys. The Order carries arrays of
 * payment and package entries, and each entry holds a Status with an id, a name and a modification
 * time. Every class here decides equality by serializing both objects with Gson and comparing the
 * JSON text, and hashes that same text, so equal objects get equal hashes. For Android parceling
 * each class writes its fields into a Bundle keyed by field name. The outer result stores its
 * Order as a Gson JSON string, which its Parcel constructor parses back.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The result of creating a checkout.
 */
public class GMCheckoutCreateResult implements Parcelable {
    /**
     * Response status code; stays 0 when the JSON omits it, and the Parcel constructor also falls
     * back to 0.
     */
    @SerializedName("status") private int status;
    /**
     * Gson omits a null array from its JSON but writes an empty one as [], so a null message and
     * an empty message make equals return false.
     */
    @SerializedName("message") private String[] message;
    /**
     * Parceled as JSON text under the "order" key, not as a nested Parcelable.
     */
    @SerializedName("order") private Order order;

    /**
     * The null, identity and type checks run first, so Gson never has to serialize null or an
     * unrelated type; what remains compares the whole object graph, including the nested Order and
     * its status arrays.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GMCheckoutCreateResult)) {
            return false;
        }

        GMCheckoutCreateResult result = (GMCheckoutCreateResult) obj;
        Gson gson = new Gson();
        Object thisObject = gson.toJson(this);
        Object otherObject = gson.toJson(result, GMCheckoutCreateResult.class);
        // Equal only when the serialized text matches exactly; for example status 1 with message
        // ["ok"] against status 1 with message ["OK"] gives different JSON, so the result is
        // false.
        return thisObject.toString().equals(otherObject.toString());
    }

    @Override
    public int hashCode() {
        // Hashes the same JSON text that equals compares, which keeps the two consistent; each
        // call runs a full Gson serialization.
        return new Gson().toJson(this, GMCheckoutCreateResult.class).hashCode();
    }

    /**
     * Leaves status at 0 and message and order null until setters or Gson fill them.
     */
    public GMCheckoutCreateResult() {
    }

    public GMCheckoutCreateResult(Parcel parcel) {
        // The class loader lets the Bundle rebuild any nested Parcelable values. Order is kept as
        // Gson JSON. Without the class loader, unparceling custom types fails.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        // A missing key yields 0, matching the field's default.
        this.status = bundle.getInt("status", 0);
        this.message = bundle.getStringArray("message");
        // writeToParcel turns a null order into the JSON text "null", which Gson parses back to
        // null, so a missing order comes back as null.
        this.order = new Gson().fromJson(bundle.getString("order"), Order.class);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel calls the Parcel
     * constructor, which must read the same Bundle keys that writeToParcel writes.
     */
    public static final Parcelable.Creator<GMCheckoutCreateResult> CREATOR = new Parcelable.Creator() {
        public final Object[] newArray(int size) {
            return new GMCheckoutCreateResult[size];
        }

        public final Object createFromParcel(Parcel parcel) {
            return new GMCheckoutCreateResult(parcel);
        }
    };

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getMessage() {
        // Returns the stored array itself, so changing its elements changes this object's equality
        // and hash.
        return this.message;
    }

    public void setMessage(String[] message) {
        this.message = message;
    }

    public Order getOrder() {
        return this.order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Values are read back by key rather than by position, so the order of the puts does not
     * matter, but each key string must match the one the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", this.status);
        bundle.putStringArray("message", this.message);
        // Order goes through Gson instead of putParcelable; the reading side uses fromJson with
        // Order.class, so both sides must change together.
        bundle.putString("order", new Gson().toJson(this.order));
        out.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    public class Status implements Parcelable
    {
        private String statusId;
        private String name;
        private String lastModifiedTime;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Status)) {
                return false;
            }

            Status status = (Status) obj;
            Gson gson = new Gson();
            // Compares the JSON of both objects, so two statuses with the same statusId but
            // different lastModifiedTime values are not equal.
            return gson.toJson(this).toString().equals(gson.toJson(status).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }

        public String getStatusId() {
            return this.statusId;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLastModifiedTime() {
            return this.lastModifiedTime;
        }

        public void setLastModifiedTime(String lastModifiedTime) {
            this.lastModifiedTime = lastModifiedTime;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The Bundle is keyed by field name; this method runs when an OrderPaymentStatus or
            // OrderPackageStatus nests a Status with putParcelable.
            Bundle bundle = new Bundle();
            bundle.putString("statusId", this.statusId);
            bundle.putString("name", this.name);
            bundle.putString("lastModifiedTime", this.lastModifiedTime);
            out.writeBundle(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Payment entry of an order: a payment id and a shop payment method id, paired with a Status.
     */
    public class OrderPaymentStatus implements Parcelable {
        @SerializedName("orderPaymentId") private String orderPaymentId;
        @SerializedName("shopPaymentMethodId") private String shopPaymentMethodId;
        @SerializedName("paymentStatus") private Status paymentStatus;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof OrderPaymentStatus)) {
                return false;
            }

            OrderPaymentStatus status = (OrderPaymentStatus) obj;
            Gson gson = new Gson();
            return gson.toJson(this).toString().equals(gson.toJson(status).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }

        /**
         * Reads and writes the orderPaymentId field.
         */
        public String getOrderId() {
            return this.orderPaymentId;
        }

        public void setOrderId(String orderId) {
            this.orderPaymentId = orderId;
        }

        /**
         * Reads and writes the shopPaymentMethodId field.
         */
        public String getShopMethodId() {
            return this.shopPaymentMethodId;
        }

        public void setShopMethodId(String shopMethodId) {
            this.shopPaymentMethodId = shopMethodId;
        }

        public Status getStatus() {
            return this.paymentStatus;
        }

        public void setStatus(Status status) {
            this.paymentStatus = status;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Bundle bundle = new Bundle();
            bundle.putString("orderPaymentId", this.orderPaymentId);
            bundle.putString("shopPaymentMethodId", this.shopPaymentMethodId);
            // The Status is written as a Parcelable inside this entry's Bundle, so its own
            // writeToParcel runs as part of this call.
            bundle.putParcelable("paymentStatus", this.paymentStatus);
            out.writeBundle(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Package entry of an order, shaped like OrderPaymentStatus: a package id and a shop shipping
     * method id, paired with a shipping Status.
     */
    public class OrderPackageStatus implements Parcelable {
        @SerializedName("orderPackageId") private String orderPackageId;
        @SerializedName("shopShippingMethodId") private String shopShippingMethodId;
        @SerializedName("shippingStatus") private Status shippingStatus;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof OrderPackageStatus)) {
                return false;
            }

            OrderPackageStatus status = (OrderPackageStatus) obj;
            Gson gson = new Gson();
            return gson.toJson(this).toString().equals(gson.toJson(status).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }

        /**
         * Reads and writes the orderPackageId field.
         */
        public String getOrderId() {
            return this.orderPackageId;
        }

        public void setOrderId(String orderId) {
            this.orderPackageId = orderId;
        }

        public String getShopMethodId() {
            return this.shopShippingMethodId;
        }

        public void setShopMethodId(String shopMethodId) {
            this.shopShippingMethodId = shopMethodId;
        }

        public Status getStatus() {
            return this.shippingStatus;
        }

        public void setStatus(Status status) {
            this.shippingStatus = status;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Bundle bundle = new Bundle();
            bundle.putString("orderPackageId", this.orderPackageId);
            bundle.putString("shopShippingMethodId", this.shopShippingMethodId);
            // The shipping Status is nested the same way as paymentStatus in OrderPaymentStatus.
            bundle.putParcelable("shippingStatus", this.shippingStatus);
            out.writeBundle(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public class Order implements Parcelable {
        private String mallId;
        private String merchantId;
        private String shopId;
        private String orderId;
        private String orderNumber;
        private String orderStatusId;
        private OrderPaymentStatus[] orderPaymentStatuses;
        private OrderPackageStatus[] orderPackageStatuses;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Order)) {
                return false;
            }

            Order order = (Order) obj;
            Gson gson = new Gson();
            // The JSON lists the elements of each status array in order, so the same entries in a
            // different order make two orders unequal.
            return gson.toJson(this).toString().equals(gson.toJson(order).toString());
        }

        @Override
        public int hashCode() {
            return new Gson().toJson(this).hashCode();
        }

        public String getMallId() {
            return this.mallId;
        }

        public void setMallId(String mallId) {
            this.mallId = mallId;
        }

        public String getMerchantId() {
            return this.merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getShopId() {
            return this.shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOrderId() {
            return this.orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNumber() {
            return this.orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderStatusId() {
            return this.orderStatusId;
        }

        public void setOrderStatusId(String orderStatusId) {
            this.orderStatusId = orderStatusId;
        }

        public OrderPaymentStatus[] getOrderPaymentStatuses() {
            // Returns the stored array, not a copy.
            return this.orderPaymentStatuses;
        }

        public void setOrderPaymentStatuses(OrderPaymentStatus[] orderPaymentStatuses) {
            this.orderPaymentStatuses = orderPaymentStatuses;
        }

        public OrderPackageStatus[] getOrderPackageStatuses() {
            return this.orderPackageStatuses;
        }

        public void setOrderPackageStatuses(OrderPackageStatus[] orderPackageStatuses) {
            this.orderPackageStatuses = orderPackageStatuses;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Bundle bundle = new Bundle();
            bundle.putString("mallId", this.mallId);
            bundle.putString("merchantId", this.merchantId);
            bundle.putString("shopId", this.shopId);
            bundle.putString("orderId", this.orderId);
            bundle.putString("orderNumber", this.orderNumber);
            bundle.putString("orderStatusId", this.orderStatusId);
            // Each array element is written through its own writeToParcel inside this Bundle.
            bundle.putParcelableArray("orderPaymentStatuses", this.orderPaymentStatuses);
            bundle.putParcelableArray("orderPackageStatuses", this.orderPackageStatuses);
            out.writeBundle(bundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
