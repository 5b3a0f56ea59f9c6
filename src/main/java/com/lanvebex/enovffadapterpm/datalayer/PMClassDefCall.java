package com.lanvebex.enovffadapterpm.datalayer;

/**
 * Implements the server get class def call. It has methods to invoke and read
 * the return data.
 */
class PMClassDefCall
{
    String          className;
    PMClassMetaData mdClass;

    PMDataLayer     dl;

    /**
     * Constructor for the PMClassDefCall class
     *
     * @param className Server business class name
     */
    PMClassDefCall(String className, PMDataLayer dl)
    {
        this.className = className;
        this.dl = dl;
    }

    /**
     * Executes the class definition call.
     *
     * @return Return code from the server
     * @exception PMException Reflects exceptions
     * thrown from lower level and message errors.
     */
    PMReturnCode execute() throws PMException
    {
        PMReturnCode rc;
        PMPacketWriter pw = new PMPacketWriter();
        pw.writeAscii(className);
        // 1 asks the server to send attribute names. This is set by the sendAttributeNames
        // property, which is off by default.
        if (dl.getBooleanProperty("sendAttributeNames", false))
            pw.writeInt(1);
        else
            pw.writeInt(0);

        String retPack = dl.getServerConnection().makeCall(PMServerConnection.CLASS_DEF_PACKET, pw.toString());
        PMPacketReader pr = new PMPacketReader(retPack);
        rc = pr.readRC(dl);
        // Any nonzero code is thrown, warnings included, so a caller only ever gets back a code of
        // 0.
        if (rc.getNumber() != 0)
            throw new PMException(rc);

        // Read only to step past it; the class metadata follows.
        pr.readInt(); // ignored

        mdClass = new PMClassMetaData(dl);
        mdClass.readPacket(pr);

        return rc;
    }

    PMClassMetaData getClassDef()
    {
        return mdClass;
    }

}
