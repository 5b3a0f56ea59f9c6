/*
 * Holds the named parameter objects of one server method call, taking class and method metadata
 * and the data layer from its PMMethodCall. extractMessageParms fills the table by walking the
 * method's declared parameters and taking each from a caller's naming context. It creates defaults
 * for absent optional parameters and checks supplied typed ones against the metadata. writePacket
 * then serialises every stored object with a subtype tag, and readPacket hands each entry of the
 * reply to the object stored under its name. writePacket only sends what is in the table, so
 * extractMessageParms has to run first.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;

class PMMessageContext implements PMNamingContextInterface {

    private Hashtable table;
    private PMClassMetaData mdClass;
    private PMMethodMetaData mdMethod;
    private PMDataLayer dl;

    /* package */PMMessageContext(PMMethodCall parent) {
        mdClass = parent.mdClass;
        mdMethod = parent.mdMethod;
        dl = parent.dl;
        table = new Hashtable(10);
    }

    public void addObject(String name, PMGenericObject object) {
        table.put(name, object);
    }

    public PMGenericObject getObject(String name) {
        return (PMGenericObject) table.get(name);
    }

    public void removeObject(String name) {
        table.remove(name);
    }

    public void removeAllObjects() {
        table.clear();
    }

    public Enumeration elements() {
        return table.elements();
    }

    public Enumeration keys() {
        return table.keys();
    }

    public int size() {
        return table.size();
    }

    /**
     * Prefixes the text with the class and method names and raises it under a fixed error code,
     * using this call's data layer.
     */
    private PMException buildException(String txt) {
        return new PMException("jcli025", mdClass.getName() + ","
                + mdMethod.getName() + "," + txt, dl);
    }

    /* package */void verifyObjectPDL(PMTypedObject obj, PMAPIEntry apiE)
            throws PMException {
        // A list is accepted only for a parameter declared as a list, and every required attribute
        // must have a column in it; a getColumnForAttr result below zero means no column.
        if (obj instanceof PMList) {
            PMList l = (PMList) obj;
            if (!apiE.isListParm()) {
                throw buildException("Object for parameter " + apiE.getName()
                        + " is a list" + " but PDL requires a single instance."
                        + "");
            }
            String req[] = apiE.getRequired();
            if (req != null)
                for (int i = 0; i < req.length; i++)
                    if (l.getColumnForAttr(req[i]) < 0)
                        throw buildException("Values for attribute " + req[i]
                                + " for parameter " + apiE.getName()
                                + " is required"
                                + " but provided list does not contain them.");
        } else if (obj instanceof PMInstance) {
            // An instance must hold a non-null value for each required attribute; typed objects
            // that are neither lists nor instances pass unchecked.
            PMInstance inst = (PMInstance) obj;
            String req[] = apiE.getRequired();
            if (req != null)
                for (int i = 0; i < req.length; i++)
                    if (inst.getAttribute(req[i]) == null)
                        throw buildException("Values for attribute " + req[i]
                                + " for parameter " + apiE.getName()
                                + " is required"
                                + " but provided instance does not contain"
                                + " them.");
        }
    }
    
    /* package */void extractMessageParms(PMNamingContextInterface nci) throws PMException {
        // Parameters are visited in the metadata table's enumeration order, and each ends up
        // stored here under its declared name.
        Enumeration mdParms = mdMethod.parameters();
        while (mdParms.hasMoreElements()) {
            PMAPIEntry apiE = (PMAPIEntry) mdParms.nextElement();
            PMGenericObject obj = nci.getObject(apiE.getName());
            if (obj == null) {
                // A non-null required list marks the parameter as mandatory, so its absence is an
                // error rather than a default.
                if (apiE.getRequired() != null)
                    throw buildException("Parameter " + apiE.getName()
                            + " needed for method call but not found.");
                if (apiE.getClassName() == null) {
                    // Untyped
                    obj = new PMAtomic(dl);    // Allows for optional untyped
                    ((PMAtomic) obj).setValue("");  // objects by programmer too
                    // Only the untyped default is also put back into the caller's context; typed
                    // defaults created below exist in this context alone.
                    nci.addObject(apiE.getName(), obj);
                } else {
                    // A '*' class name gives no concrete type to build, so nothing can be created
                    // for it.
                    if (apiE.getClassName().equals("*"))
                        throw buildException("Parameter " + apiE.getName()
                                + " needed for method call but not found,"
                                + " and " + "cannot be created because its type"
                                + " is '*'");
                    else if (apiE.isListParm())
                        obj = new PMList(apiE.getSubscribes(), mdClass, dl);
                    else
                        obj = new PMInstance(dl, mdClass);
                }
            }
            else if (apiE.isTyped()) {
                // Objects supplied for typed parameters are checked; supplied untyped ones are
                // stored as they are.
                verifyObjectPDL((PMTypedObject)obj, apiE);
            }
            this.addObject(apiE.getName(), obj);
        }
    }

    // Send context objects used in method
    void writePacket(int subType, PMPacketWriter pw, String ifDirty) 
        throws PMException {
        pw.writeInt(size());
        Enumeration args = keys();
        while (args.hasMoreElements()) {
            String name = (String) args.nextElement();
            PMGenericObject obj = getObject(name);
            PMAPIEntry apiE = mdMethod.getAPIEntry(name);
            String parmIf;
            // ifDirty holds entries of the form name@condition separated by ';': for ifDirty
            // "a@x,y;b@z", parameter a gets "x,y" and b, whose entry ends the string, gets "z".
            if (ifDirty != null) {
                int pos1 = ifDirty.indexOf(name + "@");
                if (pos1 < 0) {
                    // When no entry names this parameter and it is the only object, the whole
                    // string is its condition; with several objects it gets none.
                    if (size() == 1) {
                        parmIf = ifDirty;
                        ifDirty = null;
                    } else
                        parmIf = null;
                } else {
                    int atPos = ifDirty.indexOf("@", pos1);
                    int pos2 = ifDirty.indexOf(";", pos1);
                    if (pos2 >= 0)
                        parmIf = ifDirty.substring(atPos + 1, pos2);
                    else
                        parmIf = ifDirty.substring(atPos + 1);
                }
            } else
                parmIf = null;
            // A list passed to a list parameter in a plain call is tagged with a trailing "[]",
            // giving CALL[].
            if ((subType == PMMethodCall.METHOD_CALL_SUBTYPE) &&
                apiE.isListParm() && (obj instanceof PMList)) {                
                pw.writeAscii(PMMethodCall.subTypeNames[subType] + "[]");
            }
            else {
                pw.writeAscii(PMMethodCall.subTypeNames[subType]);
            }
            obj.writeParm(subType, pw, apiE, parmIf);
        }
    }

    void readPacket(PMPacketReader pr, PMReturnPackage returnPack)
            throws PMException {
        int num = pr.readInt();
        for (int i = 0; i < num; i++) {
            // Read return subtype, then the parameter name for data returns
            int rt;
            String subType = pr.readAscii();
            // The tag is found by linear search in rtnSubTypeNames, so STOP gives 0, STNX 1 and
            // DATA 2; a tag not in the array runs the index past its end and throws
            // ArrayIndexOutOfBoundsException.
            for (rt = 0; !subType
                    .equals(PMMethodCall.rtnSubTypeNames[rt]); rt++)
                ;
            // Only DATA returns carry a parameter name; the other return kinds go to the object
            // stored under the name "object".
            String name = (rt == PMMethodCall.DATA_RETURN_SUBTYPE) ? pr
                    .readAscii() : "object";
            getObject(name).readParm(rt, pr, mdMethod.getAPIEntry(name),
                    returnPack);
        }
    }
}
