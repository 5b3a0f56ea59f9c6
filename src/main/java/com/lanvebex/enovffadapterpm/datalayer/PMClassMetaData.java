package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * PMClassMetaData contains meta-data that describes a given business class,
 * including the names of the attributes of the class and its methods. The
 * normal use of this is to call the findMethod routine to obtain the method
 * meta-data (a PMMethodMetaData object). Note that the attribute list is only
 * provided if the "sendAttributeNames" property is true.
 * 
 */
public class PMClassMetaData
{
    /** DataLayer of this instance. */
    PMDataLayer    dl;

    /** Business class names */
    private String shortName;
    private String longName;

    /** A Hashtable of methods with the method name as the key. */
    private Hashtable methods = new Hashtable(40);

    /** A Vector list of strings of the attributes names of the class. */
    private Vector    attrs;

    /**
     * Class constructor.
     */
    PMClassMetaData(PMDataLayer dl)
    {
        this.dl = dl;
    }

    /**
     * Reads the class names, the attribute names and the method meta-data of
     * the class from the packet.
     * 
     * @param pr a PMPacketReader to read packet metadata.
     * @exception PMException on errors encountered.
     */
    void readPacket(PMPacketReader pr) throws PMException
    {
        // The first string must still be consumed so the later fields are read from the right
        // position.
        pr.readAscii(); // ignored

        longName = pr.readAscii();
        shortName = pr.readAscii();
        // When the count is zero or negative, attrs stays null and attrCount reports 0.
        int nparm = pr.readInt();
        if (nparm > 0)
        {
            attrs = new Vector(nparm);
            for (int i = 0; i < nparm; i++)
                attrs.addElement(pr.readAscii());
        }

        // Put together a list of all the methods that are applicable into a Hashtable
        nparm = pr.readInt();
        // A later method with the same name replaces the earlier one in the table.
        for (int i = 0; i < nparm; i++)
        {
            String name = pr.readAscii();
            int code = pr.readInt();
            String data = pr.readString();
            PMMethodMetaData m = new PMMethodMetaData(this, name, code, data);
            methods.put(name, m);
        }
    }

    /**
     * Retrieves method meta data given a user-specified method name.
     *
     * @param name user visibile identifier of the method
     * @return meta data for the indicate method. returns null if the method is
     * not found for the indicated class.
     */
    public PMMethodMetaData findMethod(String name)
    {
        // Lookup is by exact, case-sensitive name.
        return (PMMethodMetaData) methods.get(name);
    }

    /**
     * Retrieves the short name of the class.
     * 
     * @return string defining the short name of the class.
     */
    public String getName()
    {
        return shortName;
    }

    /**
     * Retrieves the long name of the class.
     *
     * @return string defining the long name of the class.
     */
    public String getLongName()
    {
        return longName;
    }

    /**
     * Returns the number of class attributes.
     *
     * @return the number of class attributes.
     */
    public int attrCount()
    {
        // A null list counts as no attributes.
        return attrs == null ? 0 : attrs.size();
    }

    /**
     * Returns the name of an attribute.
     *
     * @param i index of the requested attribute
     * @return the name of the corresponding attribute.
     */
    public String getAttr(int i)
    {
        // Throws when attrs is null or the index is outside 0 to attrCount()-1, so check attrCount
        // first.
        return (String) attrs.elementAt(i);
    }

}
