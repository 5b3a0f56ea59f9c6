/*
 * Holds one constant string and moves it through method-call packets as a table of one column with
 * one cell. writeParm writes the parameter name, then the subscription name or an empty string,
 * then the counts, the column name, a zero and the value. readParm demands a column count and a
 * cell count of one each, keeps the string it reads, and rejects any return codes.
 */
package com.lanvebex.enovffadapterpm.datalayer;

/**
 * A PMAtomic object contains the external and internal representation of
 * atomic objects.
 */
class PMAtomic extends PMGenericObject
{

    /**
     * Constant value of the instance.
     */
    private String value;

    PMAtomic(PMDataLayer dl)
    {
        this.dl = dl;
    }

    String getValue()
    {
        return value;
    }

    void setValue(String value)
    {
        this.value = value;
    }

    /* *******************************************************************************

        overridden methods from PMGenericObject class

    ****************************************************************************** */

    void writeParm(int methodCode, PMPacketWriter pw, PMAPIEntry parmDefn, String ifDirty)
    {
        pw.writeAscii(parmDefn.getName());
        // Writing an empty string when there are no subscriptions keeps the field layout the same
        // either way.
        if (parmDefn.getSubscribes() != null)
            pw.writeAscii(parmDefn.getName());
        else
            pw.writeAscii("");
        pw.writeInt(1);
        pw.writeInt(1);

        pw.writeAscii(parmDefn.getName());
        pw.writeInt(0);
        pw.writeString(value);
    }

    protected PMException makeError(PMAPIEntry parmDefn, String msg)
    {
        // PMException splits the data at commas into &V01, &V02 and so on, so the parameter name
        // becomes &V01.
        return new PMException("jcli024", parmDefn.getName() + "," + msg, dl);
    }

    void readParm(int methodCode, PMPacketReader pr, PMAPIEntry parmDefn, PMReturnPackage rp) throws PMException
    {
        if (pr.readInt() != 1)
            throw makeError(parmDefn, "Packet implies multiple columns, one required for atomic instance");

        pr.readAscii(); // column name, ignored
        if (pr.readInt() != 1)
            throw makeError(parmDefn, "Packet implies multiple cells, one required for atomic instance");
        pr.readInt(); // ignored
        value = pr.readString();
        // Any positive count fails; a reply carrying one return code raises jcli024.
        if (pr.readInt() > 0) // return codes not allowed on atomic instances
            throw makeError(parmDefn, "Return codes not allowed on atomic instances.");
    }

}
