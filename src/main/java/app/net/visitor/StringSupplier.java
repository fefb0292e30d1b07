/*
 * Yields a String on demand through its single get method.
 */
package app.net.visitor;

public interface StringSupplier {
    public String get();
}
