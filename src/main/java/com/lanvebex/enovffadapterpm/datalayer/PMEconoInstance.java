package com.lanvebex.enovffadapterpm.datalayer;

import java.io.Serializable;
import java.util.BitSet;

/**
 * PMEconoInstance is the compact internal data structure for the attributes
 * of a single object in a list. For each attribute, it stores the attribute's
 * server value, the updated value (scratch) and the flags (readonly/required).
 */
class PMEconoInstance implements Serializable
{

    /**
     * A null scratchValues means no column is dirty. Otherwise it runs parallel to serverValues,
     * with null for each clean column.
     */
    private String serverValues[ ];
    private String scratchValues[ ];
    private BitSet flags;

    /**
     * serverValues must be non-null because flags is sized from it. Both arrays are held by
     * reference.
     */
    PMEconoInstance(String serverValues[ ], String scratchValues[ ])
    {
        this.scratchValues = null;
        this.setServerValues( serverValues );
        this.setScratchValues( scratchValues );
        // Two bits per column: bit 2*c is required and bit 2*c+1 is read-only. The BitSet grows as
        // needed.
        flags = new BitSet( serverValues.length );
    }

    void setServerValues(String str[ ])
    {
        this.serverValues = str;
    }

    void setScratchValues(String str[ ])
    {
        this.scratchValues = str;
    }

    String[ ] getServerValues()
    {
        return serverValues;
    }

    String[ ] getScratchValues()
    {
        return scratchValues;
    }

    void setValue(String value, int column)
    {
        // The first value for an empty column becomes the server value and is not dirty.
        if (serverValues[ column ] == null)
        {
            serverValues[ column ] = value;
        }
        else
        {
            // Setting a column back to its server value clears its dirty mark. A different value
            // allocates the scratch array on first use.
            if (serverValues[ column ].equals(value))
            {
                if (scratchValues != null)
                    scratchValues[ column ] = null;
            }
            else
            {
                if (scratchValues == null)
                    scratchValues = new String[ serverValues.length ];
                scratchValues[ column ] = value;
            }
        }
    }

    void updateFromServer(String value, int column)
    {
        // A server update discards a pending edit only when the server value changed; an equal
        // value keeps the scratch edit.
        if ((serverValues[ column ] == null) || !serverValues[ column ].equals(value))
        {
            serverValues[ column ] = value;
            if (scratchValues != null)
                scratchValues[ column ] = null;
        }
    }

    String getValue(int index)
    {
        // A scratch value, when present, overrides the server value.
        if ((scratchValues == null) || (scratchValues[ index ] == null))
            return serverValues[ index ];
        else
            return scratchValues[ index ];
    }

    boolean isDirty(int column)
    {
        if (scratchValues == null)
            return false;

        return (scratchValues[ column ] != null);
    }

    void commitScratch()
    {
        if (scratchValues == null)
            return;

        // Moves every scratch value over its server value, then drops the scratch array so no
        // column is dirty.
        for (int i = 0; i < serverValues.length; ++i)
        {
            if (scratchValues[ i ] != null)
                serverValues[ i ] = scratchValues[ i ];
        }
        scratchValues = null;
    }

    void rollbackScratch()
    {
        scratchValues = null;
    }

    /**
     * The widget is told only when a flag actually changes. row is used only for the widget call.
     */
    void setFlags(boolean required, boolean readOnly, int row, int column, PMListWidgetInterface posterWidget)
    {
        // perform required manipulations
        boolean current = flags.get(column * 2);
        if (current != required)
        {
            if (required)
                flags.set(column * 2);
            else
                flags.clear(column * 2);
            if (posterWidget != null)
                posterWidget.markRequired(row, column, required);
        }

        // perform readOnly manipulations
        current = flags.get(column * 2 + 1);
        if (current != readOnly)
        {
            if (readOnly)
                flags.set(column * 2 + 1);
            else
                flags.clear(column * 2 + 1);
            if (posterWidget != null)
                posterWidget.setReadOnly(row, column, readOnly);
        }
    }

    boolean isReadOnly(int column)
    {
        return flags.get(column * 2 + 1);
    }

    boolean isRequired(int column)
    {
        return flags.get(column * 2);
    }

    /**
     * Rebuilds the value arrays with the length of columnMap. Columns whose
     * entry in columnMap is negative get an empty server value and no scratch
     * value; the other columns take the values of the old column that columnMap names.
     * 
     * @param columnMap the column map describing the new header.
     */
    void adjustToNewHeader(int columnMap[ ])
    {

        // Example: columnMap {2,-1,0} means new column 0 takes old column 2, new column 1 gets ""
        // with no scratch, and new column 2 takes old column 0. Old columns not named are dropped.
        String newServerValues[ ] = new String[ columnMap.length ];
        String newScratchValues[ ] = (scratchValues == null) ? null : new String[ columnMap.length ];

        for (int i = 0; i < columnMap.length; i++)
        {
            newServerValues[ i ] = columnMap[ i ] < 0 ? "" : serverValues[ columnMap[ i ] ];
            if (scratchValues != null)
                newScratchValues[ i ] = columnMap[ i ] < 0 ? null : scratchValues[ columnMap[ i ] ];
        }
        scratchValues = newScratchValues;
        serverValues = newServerValues;
    }

    /**
     * Copies both arrays; the strings are shared. Flags are not copied, so the copy starts with
     * every flag clear.
     */
    PMEconoInstance makeCopy()
    {
        // copy the server values; always have them
        String[ ] newServerValues = new String[ serverValues.length ];
        String[ ] newScratchValues = null;
        for (int i = 0; i < serverValues.length; i++)
            newServerValues[ i ] = serverValues[ i ];

        // copy the scratch values if they exist
        if (scratchValues != null)
        {
            newScratchValues = new String[ scratchValues.length ];
            for (int i = 0; i < serverValues.length; i++)
                newScratchValues[ i ] = scratchValues[ i ];
        }
        return new PMEconoInstance(newServerValues, newScratchValues);
    }

    /**
     * Creates a PMInstance holding the attribute values of this
     * PMEconoInstance, named after the columns of the owning list.
     */
    PMInstance instantiate(PMList owner)
    {
        // Makes one attribute per column, null values included, named by the owning list's column.
        PMInstance instance = new PMInstance(owner.getDL(), owner.getType());
        for (int i = 0; i < serverValues.length; i++)
        {
            PMAttribute attr = new PMAttribute();
            attr.setName(owner.getAttrForColumn(i));
            attr.setServerValue(serverValues[ i ]);
            attr.setScratchValue((scratchValues == null) ? null : scratchValues[ i ]);
            instance.addAttribute(attr);
        }
        return instance;
    }

}
