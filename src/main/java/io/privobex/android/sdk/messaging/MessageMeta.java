/*
 * Holds one metadata entry as a key and an already-decoded JSON value, which toValue converts on
 * demand into a type the caller chooses.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

public class MessageMeta {
    private String key;
    private Object value;


    /**
     * Copies key and value straight from the endpoint's MetaEntry.
     */
    MessageMeta(MessagingEndpoint.MetadataResponse.MetaEntry meta) {
        this(meta.key, meta.value);
    }

    private MessageMeta(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A fresh converter is built per call; JsonDataException is rethrown as lib.json.JsonException carrying only its
     * message.
     */
    public <T> T toValue(Class<T> classOfT) throws lib.json.JsonException {
        com.squareup.moshi.Moshi gson = new com.squareup.moshi.Moshi.Builder().build();
        try {
            // fromJsonValue works on decoded values such as maps, lists, strings and numbers, so a
            // Map with a "name" entry can fill a class that has a name field.
            return gson.adapter(classOfT).fromJsonValue(value);
        } catch (com.squareup.moshi.JsonDataException e) {
            throw new lib.json.JsonException(e.getMessage());
        }
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
