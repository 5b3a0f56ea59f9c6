package com.lanvebex.enovffadapterpm.datalayer;

/**
 * Extends the PMWidgetInterface and provides the set of methods that enable
 * the DataLayer to drive an edit control (e.g. a TextField).
 * 
 */
public interface PMEditorWidgetInterface extends PMWidgetInterface
{
	/**
	 * PMAttribute calls this on every bound editor except the one that made the change.
	 */
	public void updateValue(String newValue);
	public void setReadOnly(boolean readOnly);
	public void markRequired(boolean required);
    public void markInError(boolean inError);
	public String getTag();
}
