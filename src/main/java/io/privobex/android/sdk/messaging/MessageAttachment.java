/*
 * Mutable holder pairing a key and value with string extras.
 */
package io.privobex.android.sdk.messaging;

import java.util.Map;

public class MessageAttachment {
    public String key;
    public String value;
    public Map<String, String> extras;
}
