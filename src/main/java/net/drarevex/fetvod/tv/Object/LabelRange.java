/*
 * Public holder pairing a label with integer min and max bounds.
 */
package net.drarevex.fetvod.tv.Object;

public class LabelRange {
  public int min = 0;
  public int max = 0;
  public String label = "";

  public LabelRange() {
  }
}
