/*
 * Declares an empty package-private class with no fields or methods.
 */
package io.privobex.android.sdk.messaging.history;

class Placeholder {
}
