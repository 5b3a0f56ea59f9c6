package com.lanvebex.enovffadapterpm.datalayer;

import java.io.Serializable;

/**
 * Represents an attribute of a businessobject instance as shown in the
 * properties panel.
 * <p>
 * PMAttribute represent the server-side value of an attribute, the scratch
 * value of an attribute (if dirty), and the widgets bound to the attribute.
 */
public class PMAttribute implements Serializable
{

    private String                 name;
    private String                 serverValue;
    private String                 scratchValue;
    /**
     * Bindings are not serialized. After deserialization this is null, so value and read-only
     * changes reach no widget until widgets are bound again.
     */
    private transient PMWidgetReference widgetBinding;
    private boolean                readOnly;
    private boolean                required;

    /**
     * Default constructor for use in sending PMAttributes in a serialized
     * stream.
     */
    public PMAttribute()
    {
    }

    /**
     * Constructs a PMAttribute with the given name and initial value.
     * 
     * @param name       the name of the attribute.
     * @param value      the initial value of the attribute.
     */
    public PMAttribute(String name, String value)
    {
        // setServerValue also clears the scratch value, so a new attribute starts clean.
        this.setName(name);
        this.setServerValue(value);
    }

    /**
     * Returns the name of the attribute.
     * 
     * @return the name of the attribute.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Changes the value of the attribute and cascades the change to all of its
     * bound widgets but the one making the change.
     * 
     * @param value  the new value of the attribute.
     * @param from   a reference to the widget making the change.
     * @param owner  not used
     */
    public void setValue(String value, PMWidgetInterface from, PMInstance owner)
    {
        // Repeating the pending scratch value returns early, so bound widgets are not updated
        // twice. A null value throws here or below.
        if (scratchValue != null)
        {
            if (value.equals(scratchValue))
                return;
        }

        // Setting the value back to the server value makes the attribute clean again. For example,
        // with server "A": set "B" gives scratch "B"; set "A" gives scratch null.
        if (value.equals(serverValue))
            scratchValue = null;
        else
            scratchValue = value;

        PMWidgetReference wb = widgetBinding;
        while (wb != null)
        {
            // The widget that made the change is skipped so its value is not echoed back to it.
            // The cast holds because addWidgetBinding accepts only editor widgets.
            if (wb.widget != from)
                ((PMEditorWidgetInterface) wb.widget).updateValue(value);
            wb = wb.getNext();
        }
    }

    /**
     * Marks the widgets bound to the attribute that do not belong to the given
     * panel as being in error.
     *
     * @param driver a reference to the properties panel doing the marking.
     * @param inError if true then mark the widgets in error, else mark them as
     * not in error.
     */
    void markInError(PMDriverPanelInterface driver, boolean inError)
    {
        PMWidgetReference wb = widgetBinding;
        while (wb != null)
        {
            // Panels are compared by identity. The marking panel's own widgets are left unchanged.
            if (wb.widget.getDriverPanel() != driver)
                ((PMEditorWidgetInterface) wb.widget).markInError(inError);
            wb = wb.getNext();
        }
    }

    /**
     * Gets the current value of the attribute.  If there is a scratch value
     * then that value is returned, otherwise the server value is returned.
     *
     * @return the current value of the attribute.
     */
    public String getValue()
    {
        return scratchValue == null ? serverValue : scratchValue;
    }

    /**
     * Marks the attribute as required.
     *
     * @param isRequired true if the attribute is required.
     */
    public void setRequired(boolean isRequired)
    {
        this.required = isRequired;
    }

    /**
     * Returns true if the attribute has been marked as being required.
     *
     * @return true if the attribute has been marked as being required.
     */
    public boolean isRequired()
    {
        return required;
    }

    /**
     * Marks the attribute as read-only and cascades this change to all of its
     * bound widgets
     *
     * @param readOnly  if true the attribute should be marked read only,
     * otherwise allow edits.
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;

        PMWidgetReference wb = widgetBinding;
        while (wb != null)
        {
            // Every bound editor receives the new read-only state.
            if (wb.widget instanceof PMEditorWidgetInterface)
                ((PMEditorWidgetInterface) wb.widget).setReadOnly(this.readOnly);
            wb = wb.getNext();
        }
    }

    /**
     * returns true if the attribute has been marked read only.
     *
     * @return true if the attribute has been marked read only.
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * Adds a widget to the bindings for the attribute.
     *
     * @param widget  a reference to a widget to be added to the bindings
     */
    boolean addWidgetBinding(PMEditorWidgetInterface widget)
    {
        if (widget == null)
            return false;

        // A widget already bound is rejected with false, so each widget is bound at most once and
        // gets each update once.
        if (widgetBinding != null)
        {
            if (widgetBinding.hasWidget(widget))
                return false;
        }
        widgetBinding = PMWidgetReference.append(widgetBinding, widget);
        // A newly bound widget is brought in line with the current read-only flag, the current
        // value (scratch if dirty) and the required mark.
        widget.setReadOnly(readOnly);
        widget.updateValue(getValue());
        widget.markRequired(required);
        return true;
    }

    /**
     * Removes a widget from the bindings for the attribute.
     *
     * @param widget  a reference to a widget to be removed from the bindings
     */
    boolean removeWidgetBinding(PMWidgetInterface widget)
    {
        if (widget == null)
            return false;

        if (widgetBinding != null)
        {
            if (widgetBinding.hasWidget(widget))
            {
                // Returns true only when the widget was actually bound.
                widgetBinding = PMWidgetReference.delete(widgetBinding, widget);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all widget bindings from the attribute.
     */
    void removeAllWidgetBindings()
    {
        // Widgets are dropped without being told of it.
        this.widgetBinding = null;
    }

    /**
     * Makes a copy of the attribute for handing to a properties panel.
     *
     * @return a shallow copy of the attribute including the current value and
     * the state of marks it has been given, but exlusive of its widget
     * bindings.
     */
    PMAttribute makeCopy()
    {
        // The copy has no bindings, so changes made to it reach none of this attribute's widgets.
        PMAttribute attr = new PMAttribute();
        attr.scratchValue = this.scratchValue;
        attr.serverValue = this.serverValue;
        attr.name = this.name;
        attr.readOnly = this.readOnly;
        attr.required = this.required;

        return attr;
    }

    /* ***********************************************************************************
        protected routines called by the DataLayer
    ************************************************************************************** */

    /**
     * Sets the name
     */
    void setName(String name)
    {
        this.name = name;
    }

    /**
     * Sets the server value.
     */
    void setServerValue(String value)
    {
        // A new server value discards any pending scratch value, leaving the attribute clean.
        this.serverValue = value;
        scratchValue = null;
    }

    /**
     * returns the server value.
     */
    String getServerValue()
    {
        return serverValue;
    }

    /**
     * Sets the scratch value.
     */
    void setScratchValue(String value)
    {
        // Unlike setValue, this does no comparison with the server value and no widget update.
        scratchValue = value;
    }

    /** 
     * returns the scratch value. 
     */
    String getScratchValue()
    {
        return scratchValue;
    }

}
