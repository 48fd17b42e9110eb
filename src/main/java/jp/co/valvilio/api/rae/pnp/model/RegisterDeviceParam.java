/*
 * Abstract Parcelable holding optional device-registration inputs. builder() returns the concrete
 * builder, whose setters each return the builder so calls chain. Its build() creates an
 * AutoParcelGson_RegisterDeviceParam from the values set so far, and any value never set stays
 * null.
 */
package jp.co.valvilio.api.rae.pnp.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Model class for request param of register device.
 *
 */
public abstract class RegisterDeviceParam implements Parcelable {

    /**
     * Create new Builder.
     *
     * @return a new builder
     */
    public static Builder builder() {
        // Each call gives a fresh builder, so values set on one builder never reach another.
        return new AutoParcelGson_RegisterDeviceParam.Builder();
    }

    @Nullable public abstract String getDeviceName();

    @Nullable public abstract Map<String, String> getOptions();

    @Nullable public abstract String getPreviousDeviceId();

    public abstract static class Builder {

        public abstract Builder deviceName(@Nullable String deviceName);

        public abstract Builder options(@Nullable Map<String, String> options);

        public abstract Builder previousDeviceId(@Nullable String previousDeviceId);

        /**
         * Builds from the current values. Setting nothing yields a param whose three getters
         * return null.
         */
        public abstract RegisterDeviceParam build();
    }
}
