/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.privobex.android.sdk.messaging;

class PlaceholderHolder {
}
