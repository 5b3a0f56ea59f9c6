package com.lanvebex.enovffadapterpm.datalayer;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Full form of an object, holding one PMAttribute per name. It may sit in rows of several lists,
 * and may be collapsed into a PMEconoInstance when no widget is bound to it and only one list
 * holds it.
 */
public class PMInstance extends PMTypedObject implements Serializable
{
    private Hashtable attributes = new Hashtable(20);
    // References to the list rows that contain this instance.
    private Vector containers;
    // Number of widgets that are bound to data in this instance. When this
    // number goes to 0 and there is a container, the PMList containing this
    // instance can attempt to collapse the instance to a slim data-only
    // instance.
    private int nBoundWidgets = 0;

    // Construct a new instance for a specific data layer and class
    public PMInstance(PMDataLayer dl, PMClassMetaData type)
    {
        super(dl, type);
    }

    // Construct a new instance for a class using the default data layer.
    public PMInstance(PMClassMetaData type)
    {
        // The default data layer is null if no PMDataLayer has been constructed.
        super(PMDataLayer.getDefaultDL(), type);
    }

    void addListReference(PMListReference rowRef)
    {
        if (containers == null)
        {
            containers = new Vector(5);
        }
        containers.addElement(rowRef);
    }

    void removeListReference(PMList list)
    {
        if (containers != null)
        {
            // Drops every reference held by the given list. The loop runs backwards so that
            // removals do not skip elements.
            for (int i = containers.size() - 1; i >= 0; i--)
            {
                PMListReference ref = (PMListReference) containers.elementAt(i);
                if (ref.list == list)
                    containers.removeElementAt(i);
            }
        }
        // If exactly one reference remains, that list is offered a collapse. With none left,
        // containers becomes null, which the other checks treat as not contained.
        if ((containers != null) && (containers.size() == 1))
        {
            // The last reference attempts a collapse in case it is the only
            // one left.
            PMListReference ref = (PMListReference) containers.elementAt(0);
            ref.list.collapseRow(ref, false);
        }
        else if ((containers != null) && (containers.size() == 0))
        {
            containers = null;
        }
    }

    public String getDbObjectID()
    {
        return getValue("db_object_id");
    }

    public int getUpdateCount()
    {
        String valstr = getValue("update_count");
        // Throws NumberFormatException when update_count is absent or not numeric.
        return Integer.parseInt(valstr);
    }

    public PMAttribute getAttribute(String name)
    {
        return (PMAttribute) attributes.get(name);
    }

    public int getAttributeCount()
    {
        return (attributes.size());
    }

    public void addAttribute(PMAttribute attribute)
    {
        attributes.put(attribute.getName(), attribute);
    }

    // Get an array of all of the actual attribute objects for this instance
    public PMAttribute[] getAttributes()
    {
        // Order follows the Hashtable enumeration, not insertion order.
        Enumeration e = attributes.elements();
        PMAttribute[] array = new PMAttribute[attributes.size()];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = (PMAttribute) e.nextElement();
        }
        return array;
    }

    // Get all of the attribute names for this instance and return them
    // as an array of strings.
    public String[] getAttributeNames()
    {
        Enumeration e = attributes.elements();
        String[] names = new String[attributes.size()];
        for (int i = 0; i < names.length; i++)
        {
            PMAttribute attribute = (PMAttribute) e.nextElement();
            names[i] = attribute.getName();
        }
        return names;
    }

    /*
     * Set the value for an attribute. If the attribute does not already
     * exist for an instance, create an attribute object on the fly.
     */
    public void setValue(String name, String value, PMWidgetInterface exclude)
    {
        // An unknown name creates its attribute, so setting a value never fails for lack of one.
        PMAttribute attribute = getAttribute(name);
        if (attribute == null)
        {
            attribute = new PMAttribute();
            attribute.setName(name);
            addAttribute(attribute);
        }
        attribute.setValue(value, exclude, this);
        if (containers != null)
        {
            // Iterate over the list of all of the lists where this instance
            // appears, and update values that are in view.
            for (int i = 0; i < containers.size(); i++)
            {
                PMListReference ref = (PMListReference) containers.elementAt(i);
                PMListWidgetInterface widget = ref.list.getListWidget();
                // exclude is skipped so the change does not echo back to the widget it came from.
                if ((widget == null) || (widget == exclude))
                    continue;
                int row = ref.getFirstLogicalIndex();
                int col = ref.list.getColumnForAttr(name);
                // A negative row or column means the instance is not shown there or the attribute
                // is not a column.
                if ((row >= 0) && (col >= 0))
                {
                    widget.updateValue(row, col, value);
                }
            }
        }
    }

    void updateFromServer(String name, String value)
    {
        // disabled_actions goes to the instance, never into the attribute table.
        if (name.equals("disabled_actions"))
        {
            // stored on the instance, not as an attribute
            setDisabledActions(value);
            return;
        }
        PMAttribute attribute = getAttribute(name);
        if (attribute != null)
        {
            if ((attribute.getServerValue() == null)
                    || (!attribute.getServerValue().equals(value)))
            {
                attribute.setServerValue(value);
            }
        }
        else
        {
            attribute = new PMAttribute();
            attribute.setName(name);
            attribute.setServerValue(value);
            addAttribute(attribute);
        }

        // Also set the current value and update any list views.
        setValue(name, value, null);
    }

    public String getValue(String name)
    {
        PMAttribute attribute = getAttribute(name);
        if (attribute == null)
            return null;
        else
            return attribute.getValue();
    }

    /*
     * Methods for binding and unbinding a data widget from a specific attribute
     * in this instance.
     */
    public void bindDataWidget(PMEditorWidgetInterface widget)
    {
        if (widget == null)
            return;
        // Ignored when no attribute matches the widget tag. The count rises only when
        // addWidgetBinding reports a new binding.
        PMAttribute attribute = getAttribute(widget.getTag());
        if (attribute == null)
            return;
        if (attribute.addWidgetBinding(widget))
            nBoundWidgets++;
    }

    public void unbindDataWidget(PMEditorWidgetInterface widget)
    {
        PMAttribute attribute = getAttribute(widget.getTag());
        if (attribute == null)
            return;
        if (attribute.removeWidgetBinding(widget))
            nBoundWidgets--;
        // Once no widget is bound and exactly one list holds the instance, that list is offered a
        // collapse.
        if ((nBoundWidgets == 0) && (containers != null)
                && (containers.size() == 1))
        {
            // Attempt collapse of instance.
            PMListReference ref = (PMListReference) containers.elementAt(0);
            ref.list.collapseRow(ref, false);
        }
    }

    public void unbindAllWidgets()
    {
        PMAttribute attrs[] = getAttributes();
        for (int i = 0; i < attrs.length; i++)
        {
            attrs[i].removeAllWidgetBindings();
        }
        if ((containers != null) && (containers.size() == 1))
        {
            // Attempt collapse of instance.
            PMListReference ref = (PMListReference) containers.elementAt(0);
            ref.list.collapseRow(ref, false);
        }
        nBoundWidgets = 0;
    }

    // Attempt to collapse this instance to a slim data-only instance. We first
    // check if the
    // instance is a member of exactly one list, that list is the one
    // originally passed in, the number of attributes on this instance is all
    // in the header for the list, and the widgets bound is 0.
    PMEconoInstance tryCollapse(PMList list)
    {
        // Collapse only when no widget is bound, exactly one list holds the instance, that list is
        // the one passed in, and every attribute is a header column. Otherwise returns null and
        // the instance stays full.
        if (nBoundWidgets > 0)
            return null;
        if ((containers == null) || (containers.size() > 1))
            return null;
        PMListReference ref = (PMListReference) containers.elementAt(0);
        if (ref.list != list)
            return null;
        if (list.getHeader().length != attributes.size())
            return null;
        // One final check with getAttributesFor to throw out any efforts
        // to collapse instances of type other than the header type.
        PMAttribute attrs[] = getAttributesFor(list.getHeader());
        if (attrs == null || attrs.length != attributes.size())
            return null;
        return doCollapse(attrs, list);
    }

    // Force a collapse of an instance without the checks of tryCollapse,
    // keeping only the attributes found in the list header.
    PMEconoInstance forceCollapse(PMList list)
    {
        // Header names with no attribute become empty slots; attributes outside the header are
        // dropped.
        String names[] = list.getHeader();
        PMAttribute attrs[] = new PMAttribute[names.length];
        for (int i = 0; i < names.length; i++)
            attrs[i] = getAttribute(names[i]);
        return doCollapse(attrs, list);
    }

    protected PMEconoInstance doCollapse(PMAttribute attrs[], PMList list)
    {
        // attrs must hold at least as many entries as the header.
        int n = list.getHeader().length;
        String serverValues[] = new String[n];
        String scratchValues[] = null;
        for (int i = 0; i < n; i++)
        {
            // A missing attribute leaves a null server value.
            if (attrs[i] == null)
                continue;
            serverValues[i] = attrs[i].getServerValue();
            String val = attrs[i].getScratchValue();
            if (val != null)
            {
                // a lot of values will be null; only allocate the current
                // scratch array if at least one value is set
                if (scratchValues == null)
                    scratchValues = new String[n];
                scratchValues[i] = val;
            }
        }
        // Pass in null if there is no scratch data
        return new PMEconoInstance(serverValues, scratchValues);
    }

    /**
     * Returns the found attributes packed to the front in name order, or null if none are found.
     * Example: names {a,b,c} with only a and c present gives [a, c].
     */
    PMAttribute[] getAttributesFor(String names[])
    {
        PMAttribute[] attrs = new PMAttribute[names.length];
        int numNonNull = 0;
        for (int i = 0; i < names.length; i++)
        {
            attrs[numNonNull] = getAttribute(names[i]);
            if (attrs[numNonNull] != null)
                numNonNull++;
        }
        if (numNonNull == 0)
            return null;
        PMAttribute[] nonNull = new PMAttribute[numNonNull];
        for (int i = 0; i < numNonNull; i++)
        {
            nonNull[i] = attrs[i];
        }
        return nonNull;
    }

    // Commit all scratch data as server values.
    public void commitScratch()
    {
        // Scratch values become server values and scratch is cleared. List widgets are not updated
        // here.
        PMAttribute attrs[] = getAttributes();
        for (int i = 0; i < attrs.length; i++)
        {
            String scratchValue = attrs[i]
                    .getScratchValue();
            if (scratchValue != null)
            {
                attrs[i].setServerValue(scratchValue);
                attrs[i].setScratchValue(null);
            }
        }
    }

    /*
     * Check if a given attribute is dirty.
     */
    public boolean isDirty(String name)
    {
        PMAttribute attribute = getAttribute(name);
        if (attribute == null)
            return false;
        String scratchValue = attribute.getScratchValue();
        return (scratchValue != null);
    }

    /*
     * Scan the attributes to see if any of them are dirty.
     */
    public boolean isDirty()
    {
        Enumeration e = attributes.elements();
        while (e.hasMoreElements())
        {
            PMAttribute attr = (PMAttribute) e.nextElement();
            if (attr.getScratchValue() != null)
            {
                return true;
            }
        }
        return false;
    }

    // Set scratch data back to server data for all attributes
    public void rollbackScratch()
    {
        Enumeration e = attributes.elements();
        while (e.hasMoreElements())
        {
            PMAttribute attr = (PMAttribute) e.nextElement();
            String serverValue = attr.getServerValue();
            // Attributes that were never fetched are removed; the others are reset through
            // setValue so widgets refresh.
            if (serverValue == null)
            {
                // Remove the attribute if it was not fetched from the server.
                attributes.remove(attr.getName());
            }
            else
            {
                // Save the server value to the scratch value
                setValue(attr.getName(), serverValue, null);
            }
        }
    }

    PMInstance makeCopy()
    {
        PMInstance copy = new PMInstance(dl, getType());
        Enumeration e = attributes.elements();
        while (e.hasMoreElements())
        {
            PMAttribute attr = (PMAttribute) e.nextElement();
            copy.addAttribute(attr.makeCopy());
        }
        return copy;
    }

    void writeParm(int parmNum, PMPacketWriter writer, PMAPIEntry parmDef,
            String ifDirty)
    {
        // Layout: name, if-dirty list merged with subscribes, an instance count of 1, then a cell
        // count and the cells.
        writer.writeAscii(parmDef.getName());
        ifDirty = mergeSubscribes(parmDef, ifDirty, attributes);
        writer.writeAscii(ifDirty);
        writer.writeInt(1);
        // Cells go to a separate packet because their count is known only after the dirty scan.
        PMPacketWriter instPacket = new PMPacketWriter();
        int instSize = 0;
        String rqlist[] = parmDef.getRequired();
        String dllist[] = parmDef.getIfDirty();
        if (rqlist != null)
            instSize = rqlist.length;
        else
            instSize = 0;
        if (rqlist != null)
        {
            // Required attributes are always sent, as cell type 1.
            for (int i = 0; i < rqlist.length; i++)
            {
                instPacket.writeAscii(rqlist[i]);
                instPacket.writeInt(1);
                instPacket.writeString(getValue(rqlist[i]));
            }
        }
        if ((dllist != null) && (dllist.length > 0))
        {
            // "*" means every attribute of this instance. Only dirty attributes are sent, as cell
            // type 0.
            if (dllist[0].equals("*"))
            {
                dllist = getAttributeNames();
            }
            for (int i = 0; i < dllist.length; i++)
            {
                if (isDirty(dllist[i]))
                {
                    instPacket.writeAscii(dllist[i]);
                    instPacket.writeInt(0);
                    String value = getValue(dllist[i]);
                    instPacket.writeString(value);
                    instSize++;
                }
            }
        }
        writer.writeInt(instSize);
        writer.addPacket(instPacket);
    }

    protected PMException makeError(PMAPIEntry parmDef, String reason)
    {
        return new PMException("jcli018", parmDef.getName() + "," + reason, dl);
    }

    void readParm(int parmNum, PMPacketReader reader, PMAPIEntry parmDef,
            PMReturnPackage rp) throws PMException
    {
        // Reply layout: a name count and the names, a cell count that must equal it, a type and
        // value per cell, then return codes, each with an attribute index.
        int n = reader.readInt();
        if (n < 0)
            throw makeError(parmDef, "Number of names is negative.");
        // Grow the name list as names are read, so that the size given in
        // the packet is not allocated before the names are actually present.
        Vector nameList = new Vector();
        for (int i = 0; i < n; i++)
        {
            nameList.addElement(reader.readAscii());
        }
        String attrNames[] = new String[nameList.size()];
        nameList.copyInto(attrNames);
        int m = reader.readInt();
        if (m != n)
            throw makeError(parmDef,
                    "Number of names is not equal to the number of cells.");
        for (int i = 0; i < m; i++)
        {
            int cellType = reader.readInt();
            String value = reader.readString();
            // Values are applied only when the overall code is not negative; flags are applied
            // regardless.
            if (rp.getOverallRC().getNumber() >= 0)
            {
                // saves the values only on successful actions
                updateFromServer(attrNames[i], value);
            }
            // Type 'R' marks the attribute required and 'D' marks it read-only; any other type
            // clears both.
            setFlags(attrNames[i], (cellType == REQUIRED_FLAG),
                    (cellType == READONLY_FLAG));
        }
        // Read instance modification information.
        int nIM = reader.readInt();
        for (int i = 0; i < nIM; i++)
        {
            PMReturnCode rc = reader.readRC(dl);
            int attrIdx = reader.readInt();
            // A negative index ties the code to the whole instance; an index at or past the name
            // count is rejected.
            if (attrIdx >= attrNames.length)
                throw makeError(parmDef,
                        "Attribute index is out of range.");
            if (attrIdx < 0)
            {
                rp.addInstanceRef(this, rc);
            }
            else
            {
                rp.addInstanceRef(this, attrNames[attrIdx], rc);
            }
        }
    }

    public PMReturnPackage callServer(String name, String connID)
            throws PMException
    {
        if (getType() == null)
        {
            // The instance has no class metadata to look up the method in.
            throw new PMException("jcli019", null, dl);
        }
        PMMethodMetaData md = getType().findMethod(name);
        if (md == null)
            throw new PMException("jcli015", name + "," + getType().getName(),
                    dl);
        Enumeration parms = md.parameters();
        // The parameter that receives this instance is the one parameter with a required list or,
        // if none has one, the method's only parameter. Two or more mandatory parameters, or none
        // with a parameter count other than one, raise jcli020 with that count.
        int nMandatory = 0;
        int nParameters = 0;
        PMAPIEntry mandatory = null;
        PMAPIEntry single = null;
        while (parms.hasMoreElements())
        {
            nParameters++;
            PMAPIEntry parmDef = (PMAPIEntry) parms.nextElement();
            single = parmDef;
            if (parmDef.getRequired() != null)
            {
                nMandatory++;
                mandatory = parmDef;
            }
        }
        if (nMandatory > 1)
            throw new PMException("jcli020", "" + nMandatory, dl);
        if (nMandatory != 1)
        {
            if (nParameters != 1)
                throw new PMException("jcli020", "" + nParameters, dl);
            else
                mandatory = single;
        }
        PMMethodCall call = new PMMethodCall(getType(), md, PMMethodCall.METHOD_CALL_SUBTYPE,
                dl);
        // The instance is verified against the parameter before it is added to the call context.
        call.getContext().verifyObjectPDL(this, mandatory);
        call.getContext().addObject(mandatory.getName(), this);
        return call.execute(connID);
    }

    public boolean isReadOnly(String attrName)
    {
        // Throws NullPointerException when the attribute is absent; isRequired does the same.
        return getAttribute(attrName).isReadOnly();
    }

    public boolean isRequired(String attrName)
    {
        return getAttribute(attrName).isRequired();
    }

    void setFlags(String attrName, boolean required, boolean readonly)
    {
        PMAttribute attr = getAttribute(attrName);
        if (attr == null)
            return;
        attr.setReadOnly(readonly);
        attr.setRequired(required);
        // Find lists that display the instance
        if (containers != null)
        {
            for (int i = 0; i < containers.size(); i++)
            {
                PMListReference ref = (PMListReference) containers.elementAt(i);
                PMListWidgetInterface widget = ref.list.getListWidget();
                int row = ref.getFirstLogicalIndex();
                int col = ref.list.getColumnForAttr(attrName);
                if ((row < 0) || (col < 0) || (widget == null))
                    continue;
                widget.setReadOnly(row, col, readonly);
                widget.markRequired(row, col, required);
            }
        }
    }

    void markCellInError(String attrName, PMDriverPanelInterface panel,
            boolean bError)
    {
        PMAttribute attr = getAttribute(attrName);
        if (attr == null)
            return;
        attr.markInError(panel, bError);
        // Find lists that display the instance
        if (containers != null)
        {
            for (int i = 0; i < containers.size(); i++)
            {
                PMListReference ref = (PMListReference) containers.elementAt(i);
                PMListWidgetInterface widget = ref.list.getListWidget();
                // Only lists in the same driver panel are marked.
                if ((widget == null) || (widget.getDriverPanel() != panel))
                    continue;
                int row = ref.getFirstLogicalIndex();
                int col = ref.list.getColumnForAttr(attrName);
                if ((row >= 0) && (col >= 0))
                {
                    widget.markInError(row, col, bError);
                }
            }
        }
    }
}
