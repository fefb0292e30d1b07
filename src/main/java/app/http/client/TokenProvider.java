/*
 * Supplies a string that ClientBuilder uses as the Retrofit base URL.
 */
package app.http.client;

public interface TokenProvider {

    String getToken();
}
