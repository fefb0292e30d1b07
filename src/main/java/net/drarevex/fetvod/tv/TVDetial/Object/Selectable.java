package net.drarevex.fetvod.tv.TVDetial.Object;

/**
 * Selection flag for list items; PlayHistory implements it.
 */
public interface Selectable {
    /**
     * Check if the object is selected
     * @return flag indicating if the object is selected or not
     */
    boolean isSelected();

    /**
     * Set if an object is selected
     * @param isSelected flag to set to selected or not
     */
    void setSelected(boolean isSelected);
}
