package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;

class PMMessageContext implements PMNamingContextInterface  {
    
    private Hashtable table;
    private PMMethodMetaData mdMethod;
    private PMClassMetaData  mdClass;
    private PMDataLayer dl;

    PMMessageContext(PMMethodCall  call)  {
        mdClass=call.mdClass;
        mdMethod=call.mdMethod;
	dl=call.dl;
        table=new Hashtable(10);
    }

    /* NamingContext methods */
    public void addObject(String name, PMGenericObject obj)  {
        table.put(name,obj);
    }

    public PMGenericObject getObject(String name)    {
        return (PMGenericObject)table.get(name);
    }

    public void removeObject(String name)    {
        table.remove(name);
    }

    public void removeAllObjects() {
        table.clear();
    }

    public Enumeration elements()    {
        return table.elements();
    }

    public Enumeration keys() {
        return table.keys();
    }

    public int size()    {
        return table.size();
    }

    private PMException buildException(String text)    {
        return new PMException("jcli025",mdClass.getName()+
                            ","+mdMethod.getName()+","+text,dl);
    }

    void verifyObjectPDL(PMTypedObject obj,PMAPIEntry entry)
            throws PMException {
        if (obj instanceof PMList)       {
            PMList list = (PMList)obj;
            if (!entry.isListParm())            {
                throw buildException("Object for parameter "+
                        entry.getName()+" is a list"+" but PDL "+
                        "requires a single instance.");
            }
            String[] attrs = entry.getRequired();
            if (attrs != null)            {
                for (int indx=0;indx<attrs.length;indx++)                {
                    if (list.getColumnForAttr(attrs[indx]) < 0)                    {
                        throw buildException("Values for attribute "+
                                attrs[indx] + " for parameter "+
                                entry.getName()+" is required"+" but "+
                                "provided list does not contain them.");
                    }
                }
            }
        }
        else if (obj instanceof PMInstance)        {
            PMInstance inst = (PMInstance)obj;
            
            String[] attrs = entry.getRequired();
            if (attrs != null)            {

                for (int indx=0;indx<attrs.length;indx++)                {
                    if (inst.getAttribute(attrs[indx])==null)                    {
                        throw buildException("Values for attribute "+
                                attrs[indx] + " for parameter "+
                                entry.getName()+" is required"+" but "+
                                "provided instance does not contain them.");                    }
                }
            }
        }
    }

    void extractMessageParms(PMNamingContextInterface nci)  throws PMException
    {
        PMGenericObject obj;
        PMAPIEntry entry;
        for (Enumeration parm=mdMethod.parameters();
        parm.hasMoreElements();) {
            entry=(PMAPIEntry)parm.nextElement();
            obj=nci.getObject(entry.getName());
            if (obj==null)
	    {
	        if (entry.getRequired() != null)
		  throw buildException("Parameter "+entry.getName()+
			     " needed for method call but not found.");
		if (entry.getClassName()==null)
		{
		    obj=new PMAtomic(dl);
		    ((PMAtomic)obj).setValue("");
		    nci.addObject(entry.getName(),obj);
		}
		else
		{
		    if (entry.getClassName().equals("*"))
		        throw buildException("Parameter "+entry.getName()+
	    		        " needed for method call but not found, and " +
			        "cannot be created because its type is '*'");
		    if (entry.isListParm()) 
		        obj=new PMList(entry.getSubscribes(),mdClass,dl);
		    else
		        obj=new PMInstance(dl,mdClass);
		}
	    }
	    else {
		if (entry.isTyped())
		    verifyObjectPDL((PMTypedObject)obj,entry);
            }
            addObject(entry.getName(),obj);
        }
    }


    void writePacket(int subType,PMPacketWriter pm,String outMsg)
            throws PMException 
    {
        PMGenericObject obj;
        String name;

        String mod;
        pm.writeInt(size());
        for (Enumeration keys=keys();keys.hasMoreElements();)
	{
            name=(String)keys.nextElement();

            obj=getObject(name);
            PMAPIEntry entry=mdMethod.getAPIEntry(name);

	    if (outMsg!=null)
	    {
	        int strt=outMsg.indexOf(name+"@");
		if (strt<0)
		  if (size()==1)
		  {
		    mod=outMsg;
		    outMsg=null;
		  }
		  else
		    mod=null;
		else
		{
		  int runIndex=outMsg.indexOf("@",strt);
		  int endOfMod=outMsg.indexOf(";",strt);
		  if (endOfMod>=0)
		    mod=outMsg.substring(runIndex+1,endOfMod);
		  else
		    mod=outMsg.substring(runIndex+1);
		}
	    }
	    else
	      mod=null;

            if (subType==3   &&  entry.isListParm() 
		&& obj instanceof PMList)
                pm.writeAscii(PMMethodCall.subTypeNames[subType]+"[]");
            else
                pm.writeAscii(PMMethodCall.subTypeNames[subType]);

	    obj.writeParm(subType,pm,entry,mod);
        }
    }

    void readPacket(PMPacketReader pm,PMReturnPackage rp)
                            throws PMException    {
        PMGenericObject obj;
        String name,typeName;
        int subType;
        int size=pm.readInt();

        for (int number=0;number<size;number++)
	{
            typeName=pm.readAscii();
            subType=0;
            while (!typeName.equals(PMMethodCall.rtnSubTypeNames[subType]))
                subType++;

            if (subType==2)    
                name=pm.readAscii();
            else
                name="object";
            obj=(PMGenericObject)getObject(name);

	    obj.readParm(subType,pm,mdMethod.getAPIEntry(name),rp);
      }
    }
}
