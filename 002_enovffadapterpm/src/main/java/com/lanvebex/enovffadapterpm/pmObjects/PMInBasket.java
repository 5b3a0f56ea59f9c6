package com.lanvebex.enovffadapterpm.pmObjects;

import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterpm.datalayer.PMClassMetaData;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.datalayer.PMReturnCode;
import com.lanvebex.enovffadapterpm.datalayer.PMServerList;

public class PMInBasket
{
	private FFLogWriter  logWriter =null;
    private boolean DEBUG = false;
    private boolean VERBOSE = false;
		private String					 PMUser		= null;
		private static PMInBasket		 inbInstance = new PMInBasket();

		private String selectstr = "object_name,display_object_type,obj_sent_description,recip_action," +
			"date_recvd,time_recvd,orig_person_name,obj_sent_db_object_id,viewed_status,originator@system_id," +
			"owner@db_object_id,shared_by@db_object_id,orig_first_name,orig_last_name,db_object_id";

		public static final String OWNER_DB_OBJECT_ID = "owner@db_object_id";
    
	private PMInBasket () {}

	 

	    public PMServerList getInBasket(PMDataLayer dl, String queueOwner, String queueVerb,
	         String select_stmt[],boolean DEBUG, boolean VERBOSE, FFLogWriter logWriter)
	    {
	    	this.logWriter = logWriter;
	    	this.DEBUG = VERBOSE;
	        logWriter.println("Searching for PM inbasket Items>>>>");
	        try
	        {
	            PMClassMetaData classMet = PMDataLayer.getDefaultDL().getClassMetaData("Inbasket");

	            PMServerList pmInbList = new PMServerList(classMet);
	            String ownerObjid= getOwnerObjid (new PMServerList(classMet),queueOwner);  
	            pmInbList.addSelect (selectstr);
	            pmInbList.addWhere("&=(owner.db_object_id, '" + ownerObjid + "')");

	            if (select_stmt != null)
	            {
	                for (int i = 0, siz =  select_stmt.length; i < siz; i++)
	                {
	                	logWriter.println("The where statement" + select_stmt[i]);
	                    select_stmt[i] = select_stmt[i].replace('*', '%');
	                    if ( select_stmt[i].indexOf('%') != -1 )               
	                        pmInbList.addWhere("&LIKE(" + select_stmt[i] +")"+ "%");
	                    else
	                        pmInbList.addWhere("&=(" + select_stmt[i] +")");
	                }
	            }
	            
	            pmInbList.addOrderBy("viewed_status");
	            pmInbList.addOrderBy("&DESC(date_recvd)");
	            pmInbList.addOrderBy("&DESC(time_recvd)");
	            PMReturnCode ret = pmInbList.openList().getOverallRC();
	            if (ret.getNumber() < 0)
	            {
	            	logWriter.println(" failed with rc = " + ret.getNumber());
	                if (ret.getNumber() == -600)
	                	logWriter.println("No matches found");
	                return null;
	            }

	            logWriter.println(" Search found " + pmInbList.getTotalRowsOnServer() + " entries");
	         return pmInbList;
	       }catch ( Exception exception )
	        {
	        	logWriter.println(exception);
	        }  
	        return null;
	    }
	    
	    public static PMInBasket getInBasketInst()
		    {
		    	return inbInstance;
		    }

		// Takes the owner's db_object_id from the first in-basket entry of the given user
		public String getOwnerObjid (PMServerList pmInbList, String queueOwner)
		{
			try
			{
					pmInbList.addSelect(selectstr);
					pmInbList.addWhere("&LIKE(owner@user_id@system_id, '" + queueOwner + "%')");
					pmInbList.addOrderBy("viewed_status");
					PMReturnCode ret = pmInbList.openList().getOverallRC();
					if (ret.getNumber() < 0)
					{
						logWriter.println(" failed with rc = " + ret.getNumber());
						if (ret.getNumber() == -600)
							logWriter.println("No matches found");
						return null;
					}
					
					logWriter.println(" 2nd Search found " + pmInbList.getTotalRowsOnServer() + " entries");
					pmInbList.getTotalRowsOnServer();	
				return (pmInbList.getInstance(0)).getValue("owner@db_object_id");
			}catch ( Exception exception )
			{
				logWriter.println(exception);
			} 
			return null;
		}
}
