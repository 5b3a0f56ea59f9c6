package com.lanvebex.enovffadapterpm.datalayer;

/**
 * PMGenericObject is the abstract super class of the objects that are
 * written to and read from method call packets by the Data Layer.
 * 
 */
public abstract class PMGenericObject
{
    /** Required flag */
    static final int REQUIRED_FLAG = 'R';

    /** Read only flag */
    static final int READONLY_FLAG = 'D';

    /** Points to the PMDataLayer instance that this object belongs to. */
    protected PMDataLayer dl;

    /**
     * Writes the parameter.
     * 
     * @param methodCode the method code
     * @param pw the packet writer
     * @param parmDefn a PMAPIEntry object containing the parameter definition
     * from the meta data.
     * 
     * @param ifDirty the attributes the call names for this parameter in its
     * if-dirty list, or null
     * @exception PMException on errors.
     * 
     */
    abstract void writeParm(int methodCode, PMPacketWriter pw, PMAPIEntry parmDefn, String ifDirty) throws PMException;

    /**
     * Reads the parameter according to its definition in meta-data and inserts
     * any return codes contained in the reply.
     * 
     * @param methodCode The method code
     * @param pr the packet reader
     * @param parmDefn A PMAPIEntry object containing the parameter definition
     * from the metadata.
     * @param rp a PMReturnPackage to store any rc's associated with the
     * parameter, if present.
     * @exception PMException on errors.
     */
    abstract void readParm(int methodCode, PMPacketReader pr, PMAPIEntry parmDefn, PMReturnPackage rp) throws PMException;

}
