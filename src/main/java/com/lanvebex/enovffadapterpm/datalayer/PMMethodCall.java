/*
 * Builds, sends and decodes one request to the server for a class method. The request subtype
 * constants index subTypeNames for outgoing tags, and the return constants index rtnSubTypeNames
 * for reply tags.
 */
package com.lanvebex.enovffadapterpm.datalayer;

class PMMethodCall {
  PMClassMetaData mdClass;

  PMMethodMetaData mdMethod;

  PMDataLayer dl;

  PMMessageContext context;

  int subType;

  public static final int STREAM_CLOSE_SUBTYPE = 0;

  public static final int STREAM_NEXT_SUBTYPE = 1;

  public static final int STREAM_OPEN_SUBTYPE = 2;

  public static final int METHOD_CALL_SUBTYPE = 3;

  public static final int STREAM_OPEN_RETURN_SUBTYPE = 0;

  public static final int STREAM_NEXT_RETURN_SUBTYPE = 1;

  public static final int DATA_RETURN_SUBTYPE = 2;

  public static final String subTypeNames[] = { "STCL", "STNX", "STOP", "CALL" };

  public static final String rtnSubTypeNames[] = { "STOP", "STNX", "DATA"};

  public PMMethodCall(PMClassMetaData mdClass, PMMethodMetaData mdMethod, int subType, PMDataLayer dl) {
    this.mdClass = mdClass;
    this.mdMethod = mdMethod;
    this.dl = dl;
    // Created after mdClass, mdMethod and dl are set, because the context constructor copies them
    // from this call.
    this.context = new PMMessageContext(this);
    this.subType = subType;
  }

  public PMMessageContext getContext() {
    return context;
  }

  /**
   * The request carries the class name, the method name and the context's objects; from the reply
   * the first field is skipped, then the return code is read and the context fills the returned
   * package.
   */
  public PMReturnPackage execute(String ifDirty) throws PMException {
    PMPacketWriter pw = new PMPacketWriter();
    pw.writeAscii(mdClass.getName());
    pw.writeAscii(mdMethod.getName());
    context.writePacket(subType, pw, ifDirty);
    String rtPacket = dl.getServerConnection().makeCall(PMServerConnection.METHOD_CALL_PACKET, pw.toString());
    PMPacketReader pr = new PMPacketReader(rtPacket);
    pr.readAscii();
    PMReturnCode rc = pr.readRC(dl);
    PMReturnPackage returnPack = new PMReturnPackage(rc);
    context.readPacket(pr, returnPack);
    return returnPack;
  }
}
