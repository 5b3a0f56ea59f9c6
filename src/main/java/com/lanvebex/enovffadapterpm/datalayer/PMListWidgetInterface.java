package com.lanvebex.enovffadapterpm.datalayer;

/**
 * A list shown as a grid of cells. Each cell is addressed by a logical row and a column index,
 * both starting at 0. Each cell can be set read-only, required or in error on its own.
 */
public interface PMListWidgetInterface extends PMWidgetInterface {

    /**
     * Updates value of cell
     * 
     * @param row Row number (logical index, starting from 0)
     * @param column Column number (index, starting from 0)
     * @param value New value
     */
    public void updateValue(int row, int column, String value);
    
    /**
     * Sets read-only mode of cell
     * 
     * @param row Row number (logical index, starting from 0)
     * @param column Column number (index, starting from 0)
     * @param ro Cell is made read-only or not? 
     */
    public void setReadOnly(int row, int column, boolean ro);
    
    /**
     * Sets required mode of cell. Must not save transient
     * data until there is a valid value in the cell.
     * 
     * @param row Row number (logical index, starting from 0). 
     * @param column Column number (index, starting from 0)
     * @param ro Cell is required or not? 
     */
    public void markRequired(int row, int column, boolean ro);

    /**
     * Sets "in error" mode of cell
     * 
     * @param row Row number (logical index, starting from 0)
     * @param column Column number (index, starting from 0)
     * @param inErr Cell is in error or not? 
     */
    public void markInError(int row, int column, boolean inErr);

    /**
     * Gets tags which must be updated before callback.
     * 
     * @return list of tags
     */
    public String[] getTags();

}
