/*
 * An empty public class with no members.
 */
package net.drarevex.fetvod.tv.WidgetView;

public class WidgetStub {
}
