package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class PMRenameShield implements PMNamingContextInterface  {
    Hashtable renameTable;

    PMNamingContextInterface nci;
    
    public PMRenameShield(PMNamingContextInterface nciNew, String renameSpec)
    {
	StringTokenizer st = new StringTokenizer(renameSpec,",;",false);
	int num = st.countTokens();
	String mapKey;
	renameTable = new Hashtable(num*2);
	int equal;
	while (st.hasMoreElements())
	{
	    mapKey=(String)st.nextElement();
	    equal=mapKey.indexOf('=');
	    renameTable.put(mapKey.substring(0,equal),
		mapKey.substring(equal+1));
	}
	nci = nciNew;
    }

    private String translate(String nameIn) {
	String nameOut= (String)renameTable.get(nameIn);
	return nameOut==null?nameIn:nameOut;
    }
    
    /* PMNamingContext methods */
    public void addObject(String name, PMGenericObject obj)  {
	nci.addObject(translate(name),obj);
    }

    public PMGenericObject getObject(String name)    {
	return nci.getObject(translate(name));
    }

    public void removeObject(String name)    {
	nci.removeObject(translate(name));
    }

    public void removeAllObjects() {
	nci.removeAllObjects();
    }

    public Enumeration elements()    {
	return nci.elements();
    }

    public Enumeration keys() {
	return new RSEnum(this);
    }

    public int size()    {
	return nci.size();
    }



    class RSEnum implements Enumeration
    {
	PMRenameShield rs;
	Enumeration nciEnum;
	Enumeration rsEnum;
	RSEnum(PMRenameShield rsArg)
	{
	    rs=rsArg;
	    nciEnum=rs.nci.keys();
	    rsEnum=rs.renameTable.keys();
	}
	public boolean hasMoreElements()
	{
	    return (nciEnum.hasMoreElements() || rsEnum.hasMoreElements());
	}
	public Object nextElement()
	{
	    Object o;
	    while (nciEnum.hasMoreElements())
	    {
		o=nciEnum.nextElement();
		if (!rs.renameTable.contains(o))
		  return o;
	    }
	    if (rsEnum.hasMoreElements())
	      return rsEnum.nextElement();
	    else
	      return null;
	}
    }

}
