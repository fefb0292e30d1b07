/*
 * Holds a JSON payload. The builder accepts an object, serialized with Moshi, or JSON text of 2 to
 * 2048 characters whose top level is an object or array, and build refuses empty text. toObject
 * deserializes the stored text into a given class. Equality and hash follow the exact JSON text,
 * and the Parcel holds that one string.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class RawData implements Parcelable {

    private final String json;

    private RawData(@NonNull String json) {

        this.json = json;
    }

    /**
     * Parse failures from the adapter are rethrown as lib.json.JsonException; I/O failures pass through as
     * IOException.
     */
    public <T> T toObject(Class<T> tClass) throws IOException, lib.json.JsonException {
        com.squareup.moshi.JsonAdapter<T> adapter = new com.squareup.moshi.Moshi.Builder().build().adapter(tClass);
        try {
            return adapter.fromJson(json);
        } catch (com.squareup.moshi.JsonDataException e) {
            throw new lib.json.JsonException(e.getMessage());
        }
    }

    public @NonNull String getJson() {
        return json;
    }

    public RawDataBuilder toBuilder() {

        return new RawDataBuilder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        // Compares the raw text, so JSON that differs only in spacing or key order is not equal.
        return obj == this || ((obj instanceof RawData) && TextUtils.equals(((RawData) obj).getJson(), json));
    }

    @Override
    public int hashCode() {

        return json == null ? 0 : json.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.json);
    }

    public static final Creator<RawData> CREATOR =  androidx.core.os.ParcelableCompat.newCreator(new RawDataCreator());

    protected RawData(Parcel in, ClassLoader loader) {
        this.json = in.readString();
    }

    public static class RawDataBuilder {

        private String json;

        public RawDataBuilder() {}

        private RawDataBuilder(RawData sourceRawData) {

            setJson(sourceRawData.getJson());
        }

        /**
         * Serializes with an adapter for the object's runtime class, then applies setJsonText's
         * length and object-or-array checks. Any serialization failure, including a null object,
         * becomes an IllegalArgumentException.
         */
        public <T> RawDataBuilder setObject(T object) {

            String json;
            try {

                @SuppressWarnings("unchecked")
                Class<T> aClass = (Class<T>) object.getClass();
                json =  new com.squareup.moshi.Moshi.Builder()
                        .build().adapter(aClass)
                        .toJson(object);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
            setJsonText(json);
            return this;
        }

        /**
         * Package-private path that stores text without the length or JSON checks; toBuilder and
         * Message.toRawData use it.
         */
        RawDataBuilder setJson(String json) {

            this.json = json;
            return this;
        }

        public RawData build() {

            // Null or empty text throws IllegalStateException, so a new builder needs its text set
            // before build.
            if (TextUtils.isEmpty(json)) {
                throw new IllegalStateException("Your JSON data is empty. Please use setObject or setJsonText first.");
            }

            return new RawData(json);
        }

        public RawDataBuilder setJsonText(@NonNull String jsonText) {

            // Length counts chars, so {} at 2 characters is the shortest text accepted.
            if (jsonText.length() < 2 || jsonText.length() > 2048)
                throw new IllegalArgumentException("Raw data must be between 2~2048 characters.");

            try {
                okio.Buffer json = new okio.Buffer();
                json.writeUtf8(jsonText);
                // Reads one JSON value: a scalar such as 5 or a quoted string is rejected.
                // Malformed input surfaces as an IOException, which is rethrown wrapped in an
                // IllegalArgumentException.
                Object result = com.squareup.moshi.JsonReader.of(json).readJsonValue();
                if (result instanceof Map || result instanceof List) {
                    this.json = jsonText;
                } else {
                    throw new IllegalArgumentException(new lib.json.JsonException("Not a valid JSON format"));
                }
            } catch (IOException e) {
                throw new IllegalArgumentException(new lib.json.JsonException(e.getMessage()));
            }
            return this;
        }
    }
}
