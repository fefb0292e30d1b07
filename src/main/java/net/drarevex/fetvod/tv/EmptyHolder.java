/*
 * A public class with no fields or methods.
 */
package net.drarevex.fetvod.tv;

public class EmptyHolder {
}
