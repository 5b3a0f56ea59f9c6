package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is associated with the high level API found in the
 * DataLayerExecutables interface. It provides a mechanism for reporting
 * back error messages associated with Document operations where each
 * doc as well as each cell in each list may have its own error message.
 * <p>
 * The underlying mechanism goes as follows:
 * <p>
 * <blockquote>
 * <table border="0" CELLSPACING=5 CELLPADDING=5 WIDTH="100%" BGCOLOR="#ffffff" >
 * <tr><td ALIGN="left" VALIGN="center" WIDTH="50%"><font
 * face="Courier">[[                          ]]</font></td>
 * <td VALIGN="center" WIDTH="50%">This represents a single cell somewhere on
 * the screen.<br>
 * It could be single-line entry field, a field in a spreadsheet, or a field in
 * a list.<br>
 * A field may be updated by the user through the user interface.
 * </td></tr>
 * 
 * <tr><td ALIGN="left" VALIGN="center" WIDTH="50%">----------------------------<br>
 * <font face="Courier">|                          |</font><br>
 * <font face="Courier">|                          |</font><br>
 * <font face="Courier">----------------------------</font></td>
 * <td VALIGN="center" WIDTH="50%">This represents a collection of attributes on
 * the screen.<br>
 * Usually, this will represent an Instance in the database. It could be an
 * Instance mapped by a Document, or it could represent the cells in a single
 * list row which in turn might represent a split instance.<br>
 * Figuring out which Instance the collection refers to is the responsibility of
 * the Document and that logic also lives in the Document.
 * </td></tr>
 * 
 * <tr><td ALIGN="left" VALIGN="center" WIDTH="50%"><font
 * face="Courier">[[#####][#########][########]]</font><br>
 * This represents the columns of a list.</td>
 * <td VALIGN="center" WIDTH="50%">Where as each column runs horizontally,<br>
 * rows contain the information about a given instance or the list.
 * </td></tr>
 * 
 * </table>
 * </blockquote>
 * <p>
 * When a document is committed to the database, it is common to have multiple
 * database operations done. In the case of Documents, it is not unusual for an
 * owner instance to have one or more Instances attached to it which also need
 * storing. In the event of an error, it is often useful to suggest which object
 * caused the error. The decoration associates a single ReturnCode with each
 * instance and therefore a list of ReturnCodes with each List.
 * <p>
 * Even more specific, is it is possible for the database to return a string of
 * ReturnCodes if there is an array update in which some updates succeed but
 * others do not. The PMReturnPackage supports this fine-grained level of error
 * reporting.
 * <p>
 * All of this information and more is made accessible via a single table which
 * references all decorated instances and lists. To determine if an instance has
 * a ReturnCode associated with it, call this route it:
 * 
 * <blockquote>
 * 
 * <pre>
 * PMReturnPackage rp = dl.someCall();
 * PMInstance inst = list.getInstance(3);//get 3rd row's instance of this
 *                                         list.
 * PMReturnCode rc = getInstanceRC(inst, "MyAttr");
 *   if (rc != null &amp;&amp; rc.getNumber() != 0) {
 *        //do error logic
 *   } else {
 *         //everything's cool
 *   }
 * </pre>
 * 
 * </blockquote>
 * <p>
 * Alternately, it is possible to use the getListRC(list, 3, 4) call to retrieve
 * the ReturnCode of the situation shown for the list above.
 * <p>
 * One last, VERY IMPORTANT note. On all list ReturnCode calls, the notion of
 * col, row values are used. These correspond to the notions of list columns and
 * rows respectively - ie the 0'th row is the first row in the list and the 4th
 * row is the 5th row on the screen. The columns mentioned above deal with these
 * attributes as they occur in the calls to addAttribute() attribute list on the
 * list control.
 * <p>
 *  
 */
public class PMReturnPackage {

	/**
	 * One cell's code. The row is a list reference, so it follows the row through later hides and
	 * deletes; attr names the column.
	 */
	class ListRCRef {
		public PMReturnCode rc;

		public PMListReference row;

		public String attr;
	}

	/**
	 * refs is sorted lazily: adding clears sorted, and the next getListRC sorts. rowRCs holds
	 * whole-row codes keyed by Integer row.
	 */
	class ListRCCollection {
		Vector refs;

		boolean sorted;

		Hashtable rowRCs;

		ListRCCollection() {
			refs = new Vector(10);
			sorted = true;
			rowRCs = new Hashtable(10);
		}
	}

	/**
	 * refs maps attribute names to codes. rc is the code for the instance as a whole.
	 */
	class InstanceRCCollection {
		Hashtable refs;

		PMReturnCode rc;

		InstanceRCCollection() {
			refs = new Hashtable(10);
		}
	}

	private PMReturnCode rc;

	/**
	 * Keys are PMInstance or PMList, with InstanceRCCollection or ListRCCollection values
	 * respectively. The table is created on first add; null means nothing was recorded.
	 */
	private Hashtable byObject = null;

	PMReturnPackage(PMReturnCode rc) {
		this.rc = rc;
	}

	/**
	 * This sets the overall return code for this call. However at times, this is
	 * not necessary to set. Sometimes it is set automatically by the call. [Not
	 * to insult your intelligence - this is set for the benefit of PM-side
	 * methods and should not be called by the Application Designer]
	 */
	void setOverallRC(PMReturnCode rc) {
		this.rc = rc;
	}

	/**
	 * This retrieves the overall return code for this call.
	 */
	public PMReturnCode getOverallRC() {
		return rc;
	}

	void addInstanceRef(PMInstance inst, PMReturnCode rc) {
		if (byObject == null) {
			byObject = new Hashtable();
		}

		InstanceRCCollection list = (InstanceRCCollection) byObject.get(inst);
		if (list == null) {
			list = new InstanceRCCollection();
			list.refs = new Hashtable(10);
			byObject.put(inst, list);
		}
		// A later call for the same instance replaces its overall code and keeps its attribute
		// codes.
		list.rc = rc;
	}

	void addInstanceRef(PMInstance inst, String attr, PMReturnCode rc) {
		if (byObject == null) {
			byObject = new Hashtable();
		}

		InstanceRCCollection list = (InstanceRCCollection) byObject.get(inst);
		if (list == null) {
			list = new InstanceRCCollection();
			list.refs = new Hashtable(10);
			list.rc = null;
			byObject.put(inst, list);
		}

		// A second code for the same attribute replaces the first.
		list.refs.put(attr, rc);
	}

	void addListRef(PMList list, int row, int col, PMReturnCode rc) {

		if (byObject == null) {
			byObject = new Hashtable();
		}

		ListRCCollection refs = (ListRCCollection) byObject.get(list);
		if (refs == null) {
			refs = new ListRCCollection();
			byObject.put(list, refs);
		}

		// Codes for the same cell are all kept; a lookup returns one of them.
		ListRCRef ref = new ListRCRef();
		ref.rc = rc;
		ref.row = list.getBlankReference();
		ref.row.addRow(row);
		ref.attr = list.getAttrForColumn(col);

		refs.refs.addElement(ref);
		refs.sorted = false;
	}

	void addListRef(PMList list, int row, PMReturnCode rc) {

		if (byObject == null) {
			byObject = new Hashtable();
		}

		ListRCCollection refs = (ListRCCollection) byObject.get(list);
		if (refs == null) {
			refs = new ListRCCollection();
			byObject.put(list, refs);
		}

		// Row codes are keyed by the row number as given and do not follow later row changes.
		refs.rowRCs.put(new Integer(row), rc);
	}

	/**
	 * Marks only cells that have attribute codes. Whole-instance codes and list row codes are not
	 * marked.
	 */
	public void markCellsInError(PMDriverPanelInterface p, boolean lastInError) {
		if (byObject == null)
			return;
		Enumeration xkeys = byObject.keys();
		while (xkeys.hasMoreElements()) {
			Object obj = xkeys.nextElement();

			if (obj instanceof PMInstance) {
				PMInstance inst = (PMInstance) obj;
				InstanceRCCollection list = (InstanceRCCollection) byObject.get(inst);
				if (list == null)
					return;

				Enumeration keys = list.refs.keys();

				while (keys.hasMoreElements()) {
					inst.markCellInError((String) keys.nextElement(), p, lastInError);
				}
			} else {
				// refs is known to be ListRCCollection since the only
				// other type ever stored is PMInstance and it was
				// checked above with 'if'
				PMList l = (PMList) obj;
				ListRCCollection refs = (ListRCCollection) byObject.get(l);
				for (int i = 0; i < refs.refs.size(); i++) {
					ListRCRef ref = (ListRCRef) refs.refs.elementAt(i);
					// The row is resolved to its current logical index when marking.
					l.markCellInError(ref.row.getFirstLogicalIndex(), l.getColumnForAttr(ref.attr), p, lastInError);
				}
			}
		}
	}

	public PMReturnCode getInstanceRC(PMInstance inst, String attr) {
		if (byObject == null) {
			return null;
		}
		InstanceRCCollection list = (InstanceRCCollection) byObject.get(inst);
		if (list == null) {
			return null;
		}
		return (PMReturnCode) list.refs.get(attr);
	}

	public PMReturnCode getInstanceRC(PMInstance inst) {
		if (byObject == null) {
			return null;
		}
		InstanceRCCollection list = (InstanceRCCollection) byObject.get(inst);
		if (list == null) {
			return null;
		}
		return list.rc;
	}

	/**
	 * Returns an empty array when nothing was recorded. For each instance the overall code comes
	 * first, then its attribute codes; order across instances follows the Hashtable.
	 */
	public PMReturnCode[] getAllRCs() {
		PMReturnCode[] allRCs;
		Vector results;

		if (byObject == null) {
			allRCs = new PMReturnCode[0];

			return allRCs;
		}

		results = new Vector();

		Enumeration keys = byObject.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object obj = byObject.get(key);

			if (obj instanceof InstanceRCCollection) {
				InstanceRCCollection list = (InstanceRCCollection) obj;
				if (list.rc != null)
					results.addElement(list.rc);

				Enumeration elements = list.refs.elements();

				while (elements.hasMoreElements())
					results.addElement(elements.nextElement());
			} else if (obj instanceof ListRCCollection) {
				System.out.println("PMReturnPackage::getAllRCs()");
				System.out.println("   Not yet implemented for lists");
			}
		}

		allRCs = new PMReturnCode[results.size()];

		results.copyInto(allRCs);

		return allRCs;
	}

	/**
	 * Orders by current first logical row, then by attribute name. Empty references have row -1
	 * and sort first.
	 */
	static int compare(ListRCRef a, ListRCRef b) {
		int aVal = a.row.getFirstLogicalIndex();
		int bVal = b.row.getFirstLogicalIndex();

		if (aVal < bVal)
			return -1;
		if (aVal > bVal)
			return 1;
		return a.attr.compareTo(b.attr);
	}

	/**
	 * Searches the half-open range [min, max) of refs sorted by compare, returning -1 when nothing
	 * matches.
	 */
	private int binaryFind(int min, int max, ListRCRef ref, Vector refs) {
		if (min >= max)
			return -1;

		int test = min + (max-min)/2;

		ListRCRef testRef = (ListRCRef) refs.elementAt(test);

		int diff = compare(testRef, ref);
		if (diff < 0)
			return binaryFind(test + 1, max, ref, refs);
		if (diff > 0)
			return binaryFind(min, test, ref, refs);
		return test;
	}

	/**
	 * @see PMReturnPackage
	 */
	public PMReturnCode getListRC(PMList list, int col, int row) {
		// Takes col before row, while addListRef takes row before col.
		if (byObject == null) {
			return null;
		}

		ListRCCollection refs = (ListRCCollection) byObject.get(list);

		if (refs == null) {
			return null;
		}

		// The probe is built the same way as in addListRef so compare sees the same row and
		// attribute.
		ListRCRef ref = new ListRCRef();
		ref.row = list.getBlankReference();
		ref.row.addRow(row);
		ref.attr = list.getAttrForColumn(col);

		if (!refs.sorted) {
			refs.refs.sort((a, b) -> compare((ListRCRef) a, (ListRCRef) b));
			refs.sorted = true;
		}
		int pos = binaryFind(0, refs.refs.size(), ref, refs.refs);
		if (pos < 0) 
			return null;
		
		ref = (ListRCRef) refs.refs.elementAt(pos);
		return ref.rc;
	}
}
