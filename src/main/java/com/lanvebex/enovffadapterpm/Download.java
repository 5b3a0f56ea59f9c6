/*
 * Fetches one document file for a "Document" request and returns its bytes in the response group.
 * process reads the user, client node and vault directory from the managed connection factory.
 * getObjectClass then copies the request's condition attributes into the shared PMDownload
 * instance and the fileName field, removes any stale local copy, and asks getDoc to place the file
 * in the vault directory. fileToArray reads that file through vaultFile, stores the bytes as the
 * group's data and deletes the file. The steps share state through the clientDirectory, clientNode
 * and fileName fields, so getObjectClass must run before fileToArray within the same process call.
 */
package com.lanvebex.enovffadapterpm;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFData;
import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFObject;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.FFValue;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterbase.jca.actionObject;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;
import com.lanvebex.enovffadapterpm.pmObjects.PMDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

/** This class handles the download adapter requests.
 *  
 */

public class Download implements actionObject {
	/**
	 * Read by fileToArray, which has no debug parameter of its own; process overwrites it from its
	 * debug argument on every call.
	 */
	private boolean DEBUG = false; 
	private boolean VERBOSE= false; 
	private String pmUser = null;

	/**
	 * Set by process from the connection factory and passed to getDoc as the node that receives
	 * the file.
	 */
	private String clientNode;
	/**
	 * Vault directory taken from the connection factory; vaultFile resolves every file name
	 * against it.
	 */
	private String clientDirectory;
	/**
	 * Set by getObjectClass only when the target is Document and a doc_primary_fmt@handle
	 * attribute is present. Otherwise it keeps its earlier value, which is null on a new instance,
	 * and fileToArray then finds no file.
	 */
	private String fileName;
	private String[] strArr;
	
	private static String LOGFILE = new String("C:\\temp\\PMConnector.log");
	/**
	 * Default writer, replaced in process by the caller's writer so that later logging goes there.
	 */
	private FFLogWriter logWriter = new FFLogWriter(LOGFILE);

 	/* Called When download is requested */
	public void process(Interaction interaction, 
						FFRequest request, FFGroup group,
						boolean verbose, boolean debug,
						FFLogWriter logWriter) throws ResourceException {

		// Set default status codes
		group.setStatusCode(0);

		request.getAction();
		String target = request.getTarget();
		request.toLDAP();
		request.getApp();
		
		// Saved in fields because fileToArray takes no logger or debug flag of its own.
		this.logWriter = logWriter;
		this.DEBUG = debug;
		
		if (debug) {
			logWriter.println("Download.process called.");
		}

		PMConnection conn = (PMConnection) interaction.getConnection();
		PMManagedConnection pmMgdConn = conn.getManagedConnection();
		PMDataLayer pmDL = pmMgdConn.getPMDataLayer();
		PMManagedConnectionFactory pmMgdConnFactory =  pmMgdConn.getManagedConnectionFactory();

		pmUser = pmMgdConnFactory.getPMUser();
		clientNode = pmMgdConnFactory.getPMDCMClient();
		clientDirectory = pmMgdConnFactory.getPMVaultPath();
		if (debug) {
			logWriter.println("Download.process : user, node, directory : " + pmUser + ", " + clientNode + ", " + clientDirectory);
		}

		// Must come first: it sets fileName and has the file written to the vault directory that
		// fileToArray reads next.
		getObjectClass(target, pmDL, request, group, verbose, debug, logWriter);
		fileToArray(group, request);
	}

	public boolean fileToArray(FFGroup group, FFRequest request){

		if (DEBUG) {
			logWriter.println("Query.fileToArray called.");
		}
		
		// vaultFile returns null for a null name or for one that resolves outside the vault, so
		// both cases end in false without touching the group.
		File file = vaultFile(fileName);
		if (file == null || !file.canRead()) {
			if (DEBUG) {
				logWriter.println("Download.fileToArray : Cannot read vault file");
			}
			return (false);
		}
		// The length is cast to int and the whole file is held in a single array of that size.
		int size = (int) file.length();
		
		byte[] arr = new byte[size];

		FileInputStream fis = null;
		try {
			if (DEBUG) {
				logWriter.println("Download.fileToArray creating stream for : " + fileName);
			}
			fis = new FileInputStream(file);
			if (DEBUG) {
				logWriter.println("Download.fileToArray calling read on file : " + fileName);
			}
			fis.read(arr,0,size);
		}
		catch(Exception ex){
			// A read failure turns the group into a status group with code 1, and the exception
			// text is appended to this message.
			String s=new String("PM Download EXCEPTION: unable to read file.");
			s += ex;
			ResourceException rex = new ResourceException(s);
			group.setType(FFGroup.Type_Status);
			group.setStatusCode(1);
			group.setStatusMsg(rex.getMessage()); 
			logWriter.println(rex.getMessage());
			return (false);
		}
		finally {
			// Release the file handle so the vault file can be deleted below
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
		FFObject ffo = new FFObject(request.getTarget());
		ffo.setApp(request.getApp());
		FFData data = new FFData(arr);

        // On success the group carries the file bytes as data instead of a status.
        group.setType(FFGroup.Type_Data);
        group.setData(data);

		// The vault copy is removed once its bytes are in the group, so a successful download
		// leaves no file behind; the delete result is not checked.
		file.delete();
		return true;
	}

	/* Resolves name inside the vault directory; returns null if there is none or it points elsewhere. */
	private File vaultFile(String name) {
		if (name == null) {
			return null;
		}
		// The name is resolved against clientDirectory so the canonical check below compares both
		// paths in the same form.
		File file = new File(clientDirectory, name);
		try {
			String base = new File(clientDirectory, ".").getCanonicalPath();
			// The trailing separator stops a sibling directory whose name merely begins with the
			// vault's name. With base "C:\vault\", a resolved "C:\vault2\a.doc" fails,
			// "C:\vault\a.doc" passes, and "..\a.doc" resolves outside the vault and yields null.
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base) ? file : null;
		} catch (IOException e) {
			return null;
		}
	}

	 private void getObjectClass(String target, PMDataLayer pmDL, 
										FFRequest request, FFGroup group, 
										boolean verbose, boolean debug,
										FFLogWriter logWriter){	

		if (debug) {
			logWriter.println("Download.getObjectClass called.");
		}
		// Only the Document target is handled; for any other target nothing is fetched and the
		// group keeps status 0.
		if (target.equalsIgnoreCase("Document")){
			PMDownload toDwnDoc = PMDownload.getDocInst();
			FFCond cond = request.getCondition();

			if(cond != null){ 
				Vector recs = cond.getAtts(); 
				int count = recs.size();

				// Names are matched case-insensitively and independently, so a repeated attribute
				// overwrites the value taken from an earlier one.
				for(int j=0;j<count;j++){ 
					FFAtt att = (FFAtt)recs.get(j); 
					String attName = att.getName() ;
				    // This attribute names the file that getDoc writes and fileToArray later
				    // reads.
				    if(attName.compareToIgnoreCase("doc_primary_fmt@handle")==0) {  
					    FFValue ffv = att.getValue(); 
						String value = ffv.getValue();
						fileName = value; 
					}
				    if(attName.compareToIgnoreCase("doc_revision@doc_number")==0) {  
					    FFValue ffv = att.getValue(); 
						String value = ffv.getValue();
						toDwnDoc.doc_number = value; 
					}
				    if(attName.compareToIgnoreCase("doc_revision@doc_rev_num")==0) {  
					    FFValue ffv = att.getValue(); 
						String value = ffv.getValue();
						toDwnDoc.doc_revision_number = value; 
					}
				    if(attName.compareToIgnoreCase("doc_ver_num")==0) {  
					    FFValue ffv = att.getValue(); 
						String value = ffv.getValue();
						toDwnDoc.doc_version_number = value; 
					}
				    if(attName.compareToIgnoreCase("doc_revision@sheet_num")==0) {  
					    FFValue ffv = att.getValue(); 
						String value = ffv.getValue();
						toDwnDoc.sheet_number = value; 
					}
				}
			}
			try{
				// Delete the previous version of the file, if it exists.
				if (debug) {
					logWriter.println("Download.getObjectClass deleting local copy of : " + clientDirectory + "\\" + fileName);
				}
				// Removing the old copy first means fileToArray cannot pick up a stale file if
				// getDoc writes nothing; the path still passes the vaultFile check.
				File fileToDelete = vaultFile(fileName);
				if (fileToDelete != null) {
					fileToDelete.delete();
				}
				if (debug) {
					logWriter.println("Download.getObjectClass sending request to app.");
				}
				
				// getDoc receives the node and directory where the file should appear.
				toDwnDoc.getDoc(group, clientNode, clientDirectory, verbose, debug, logWriter);
			}
			catch(Exception ex){
				// Failures here mark the group as status 1 with the exception text, yet process
				// still calls fileToArray afterwards.
				String s=new String("PM Download EXCEPTION: unable to read file.");
				s += ex;
		     	ResourceException rex = new ResourceException(s);
		    	group.setType(FFGroup.Type_Status);
		    	group.setStatusCode("1");
		    	group.setStatusMsg(rex.getMessage()); 
		    	logWriter.println(rex.getMessage());
			}
			return;
		}
	}
}
