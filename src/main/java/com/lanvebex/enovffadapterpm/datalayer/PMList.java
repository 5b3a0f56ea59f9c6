/*
 * Keeps a table of rows under a column header, stored in a Vector of pages. Rows can be appended,
 * inserted and deleted, and looked up by logical position (live rows only) or by physical position
 * (every stored row, deleted ones included). Appends fill pages of 40 rows. An insert splits a
 * page once it holds 80 rows and renumbers the pages after it. A delete leaves physicalSize
 * unchanged and only shifts the logical starts of later pages. Every insert and delete is logged
 * in a history that validateReference replays to bring older PMListReference objects up to date,
 * and writeParm must run before readParm because both use affectedRowIndices.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.RangeSet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PMList extends PMTypedObject 
{
	/**
	 * indexToName gives the attribute name for each column number, and nameToIndex is its inverse;
	 * setHeader rebuilds the two together.
	 */
	private String[] indexToName;
	private Hashtable nameToIndex = new Hashtable();
	private Vector pages;
	static final int pageInitCapacity = 40;  //Tune this
	static final int pageMaxCapacity = 80;
	/**
	 * logicalSize counts rows that are not deleted, while physicalSize counts every stored row;
	 * physicalSize is also the physical index the next appended row receives.
	 */
	private int logicalSize;
	private int physicalSize;
	/**
	 * Result of a lookup: which page a row is on and the row's physical slot within that page.
	 */
	class IndexEntry
	{
		int pageNumber;
		int localPhysicalIndex;
		IndexEntry( int pn, int lpi )
		{ pageNumber = pn; localPhysicalIndex = lpi; }
	}

	/**
	 * The length of history is the current event number that new references are stamped with.
	 */
	private Vector history = new Vector(10); //Way too small, but changing it later won't cost anything
	static final int DELETE = 0;
	static final int INSERT = 1;
	
	/**
	 * Records one insert or delete and the physical indices it touched, in its own RangeSet, so
	 * validateReference can replay it.
	 */
	private class HistoryEntry
	{
		int opType;
		RangeSet affectedRange = new RangeSet();

		HistoryEntry( int t, int n )
		{ opType = t; affectedRange.addIndex(n); }
		
		HistoryEntry( int t, int x, int y )
		{ opType = t; affectedRange.addRange(x,y); }
		
		HistoryEntry( int t, RangeSet rs )
		{ opType = t; affectedRange.addRangeSet(rs); }
	}

	/**
	 * noInsertions stays true until the first mid-list insert, and hasAbnormalRows turns true on
	 * the first delete. While both are unchanged, every page except the last holds exactly 40
	 * rows, so lookups reduce to plain division.
	 */
	private boolean noInsertions = true;
	private boolean hasAbnormalRows = false;
	private PMListWidgetInterface listWidget;

	/**
	 * Values for the collapseStatus argument of makeRowFromInstance; any value other than
	 * DONT_COLLAPSE or FORCE_COLLAPSE behaves as ATTEMPT_COLLAPSE.
	 */
	public static final int DONT_COLLAPSE = 0;
	public static final int ATTEMPT_COLLAPSE = 1;
	public static final int FORCE_COLLAPSE = 2;

	public PMList( String[] names, PMClassMetaData t, PMDataLayer dl )
	{
		super(dl, t);
		// setHeader runs before pages exists; this works only because indexToName is still null
		// here, so its row-adjustment loop is skipped.
		setHeader(names);
		pages = new Vector();
		PMListPage firstPage = new PMListPage(this);
		firstPage.physicalIndex = 0;
		firstPage.logicalIndex = 0;
		pages.addElement(firstPage);
		// The empty selection is stamped with the current history length, so edits made after this
		// point can be replayed onto it.
		selected = getBlankReference();
	}

	public String getAttrForColumn( int c )
	{
		return indexToName[c];
	}

	public int getColumnForAttr( String attr )
	{
		Integer i = (Integer)nameToIndex.get(attr);
		// An attribute that is not in the header gives -1.
		if ( i == null ) return -1;
		else return i.intValue();
	}

	public void setHeader( String[] n )
	{
		if ( n == null ) { indexToName = null; nameToIndex.clear(); return; }
		
		/*The rows may have information stored against the columns of the old header.  If the columns are permuted,
		 * or only part of the columns are in common, deal with that.
		 */
		
		if ( indexToName != null )
		{
			//Calculate the column mapping
			int[] permutation = new int[n.length];
			// Built from the old mapping before nameToIndex is cleared: entry x is the old column
			// of new column x, or -1. For example, old [A,B,C] and new [C,A,D] give [2,0,-1].
			for ( int x = 0; x < n.length; ++x )
			{
				permutation[x] = getColumnForAttr(n[x]);
			}

			for ( int i = 0; i < pages.size(); ++i )
			{
				PMListPage lp = getPage(i);
				// Only pages with fewer instantiated rows than live rows are adjusted; pages whose
				// live rows all have instances are skipped.
				if ( lp.numInstances < lp.logicalSize )
				{
					for ( int j = 0; j < lp.physicalSize; ++j )
					{
						PMRow r = lp.getRow(j);
						if ( r.isDeleted() ) continue;
						r.adjustToNewHeader(this, permutation);
					}
				}
			}
		}
		
		
		nameToIndex.clear();
		
		indexToName = n;
		for ( int i = 0; i < n.length; ++i )
		{
			nameToIndex.put(n[i], new Integer(i));
		}
	}

	public String[] getHeader() { return indexToName; }

	public int getColumnCount()
	{
		if ( indexToName != null )
		{
			return indexToName.length;
		}
		return 0;
	}

	public void appendRow( String[] cv )
	{
		// Wraps a plain value array in a row with no collapse handling.
		PMRow r = new PMRow(new PMEconoInstance(cv, null));
		appendRow(r);
	}

	public void appendRow(PMInstance inst, int collapseStatus)
	{
		PMRow r = makeRowFromInstance(inst, collapseStatus);
		appendRow(r);
	}

	public void insertRow( int row, String[] cv )
	{
		PMRow r = new PMRow(new PMEconoInstance(cv,null));
		insertRow(row, r);
	}

	public void insertRow(int row, PMInstance inst, int collapseStatus)
	{
		PMRow r = makeRowFromInstance(inst, collapseStatus);
		insertRow(row,r);
	}

	public void delete( int n )
	{
		IndexEntry ie = getPageForLogicalIndex( n );
		PMListPage lp = getPage(ie.pageNumber);
		lp.deleteRow(ie.localPhysicalIndex);
		// Any delete turns off the division fast path for logical lookups, because live rows no
		// longer line up with page slots.
		hasAbnormalRows = true;
		for ( int i = ie.pageNumber + 1; i < pages.size(); ++i )
		{
			PMListPage nlp = getPage(i);
			nlp.logicalIndex = nlp.logicalIndex - 1;
		}
		// physicalSize is left alone because the deleted row keeps its physical slot.
		--logicalSize;
		
		// Logged by physical index so that validateReference can drop that index from references
		// made earlier.
		history.addElement(new HistoryEntry(DELETE,lp.physicalIndex+ie.localPhysicalIndex));
	}
	
	public void deleteSelected()
	{
		int[] delPerPage = new int[pages.size()];
		Enumeration e = selected.getPhysicalIndices();
		while ( e.hasMoreElements() )
		{
			// Physical indices are used because they stay valid while rows are deleted inside this
			// loop.
			IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue() );
			PMListPage lp = getPage(ie.pageNumber);
			lp.deleteRow(ie.localPhysicalIndex);
			++delPerPage[ie.pageNumber];
			--logicalSize;
		}
		//Each page moves back by the number of rows deleted on all pages before it.
		int deleted = 0;
		// For example, with 2 rows deleted on page 0 and 1 on page 1, page 1 starts 2 earlier and
		// page 2 starts 3 earlier.
		for ( int i = 1; i < delPerPage.length; ++i )
		{
			deleted += delPerPage[i-1];
			PMListPage lp = getPage(i);
			lp.logicalIndex = lp.logicalIndex - deleted;
		}
		hasAbnormalRows = true;
		
		// The entry is built before selected.clear() so that it captures the indices being
		// removed.
		history.addElement(new HistoryEntry(DELETE,selected.physicalIndices));
		
		selected.clear();
	}

	public PMInstance getInstance( int row )
	{
		IndexEntry i = getPageForLogicalIndex(row);
		PMRow r = getRow(i);
		// A row is instantiated on first access, and its instance gets a reference back to this
		// row's physical index.
		if ( !r.isInstantiated() )
		{
			PMListPage lp = getPage(i.pageNumber);
			lp.instantiateRow(i.localPhysicalIndex);
			r.getPMInstance().setType(getType());
			PMListReference lr = getBlankReference();
			lr.addRowByPhysicalIndex(lp.physicalIndex+i.localPhysicalIndex);
			r.getPMInstance().addListReference(lr);
		}
		return r.getPMInstance();
	}
	
	public PMList getSelectedInSubList( boolean instantiate )
	{
		// The sublist shares this list's header and type, and receives copies of the selected rows
		// in the order the selection enumerates them, numbered from 0.
		PMList toDevolve = new PMList( indexToName, getType(), dl );
		Enumeration e = selected.getPhysicalIndices();
		while ( e.hasMoreElements() )
		{
			IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue() );
			PMRow r = getRow( ie );
			if ( instantiate && !r.isInstantiated() )
			{
				PMListPage lp = getPage(ie.pageNumber);
				lp.instantiateRow(ie.localPhysicalIndex);
				r.getPMInstance().setType(getType());
				PMListReference lr = getBlankReference();
				lr.addRowByPhysicalIndex(lp.physicalIndex+ie.localPhysicalIndex);
				r.getPMInstance().addListReference(lr);
			}
			
			PMRow r2 = r.makeCopy(instantiate);
			
			toDevolve.appendRow( r2 );
		}
		return toDevolve;
	}

	public void selectRow( int n, boolean clearAll )
	{
		if ( clearAll ) deselectAll();
		// Indices at or past the end are ignored, so selectRange may pass a span that runs past
		// the last row.
		if ( n >= logicalSize ) return;
		selected.addRow(n);
	}

	public void selectRange( int low, int len, boolean clearAll )
	{
		if ( clearAll ) deselectAll();
		for ( int i = 0; i<len; ++i )
		{
			selectRow( low+i, false );
		}
	}

	public void selectAll()
	{
		selectRange( 0, logicalSize, false );
	}

	public void deselectRow( int n )
	{
		if ( n >= logicalSize ) return;
		selected.delRow(n);
	}

	public void deselectRange( int low, int len )
	{
		for ( int i = 0; i < len; ++ i )
		{
			deselectRow(low+i);
		}
	}

	public void deselectAll()
	{
		selected.clear();
	}

	public PMListReference getSelection()
	{
		return selected;
	}

	public int getSize() { return logicalSize; }

	public void setListWidget( PMListWidgetInterface l )
	{
		listWidget = l;
	}

	public PMListWidgetInterface getListWidget() { return listWidget; }

	public String getAttrValue( int row, String attr )
	{
		// The row gets either a name with column -1 or a null name with a column, matching the
		// overloads below.
		return getRow(getPageForLogicalIndex(row)).getValue(attr,-1,this);
	}

	public String getAttrValue( int row, int column )
	{
		return getRow(getPageForLogicalIndex(row)).getValue(null, column,this);
	}

	public boolean isDirty( int row, int column )
	{
		return getRow(getPageForLogicalIndex(row)).isDirty(null, column, this);
	}
	
	public boolean isDirty( int row, String s )
	{
		return getRow(getPageForLogicalIndex(row)).isDirty(s, -1, this);
	}

	public void setAttrValue( int row, String attr, String value )
	{
		getRow(getPageForLogicalIndex(row)).setValue(value, attr, -1, this);
	}

	public void setAttrValue( int row, int  column, String value )
	{
		getRow(getPageForLogicalIndex(row)).setValue(value,null,column,this);
	}

	public void commitScratchOnRow( int n )
	{
		getRow(getPageForLogicalIndex(n)).commitScratch();
	}

	public void commitScratchOnSelected()
	{
		Enumeration e = selected.getPhysicalIndices();
		while ( e.hasMoreElements() )
		{
			IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue() );
			getRow(ie).commitScratch();
		}
	}

	public void commitScratchOnAll()
	{
		for ( int i = 0; i < pages.size(); ++i )
		{
			PMListPage lp = (PMListPage)pages.elementAt(i);
			int j;
			// The numInstances test in the loop condition skips pages with no instantiated rows,
			// and rows that are not normal are skipped too.
			for (j = 0; lp.numInstances > 0 && j < lp.physicalSize; ++j )
			{
				PMRow r = lp.getRow(j);
				if ( !r.isNormal() ) continue;
				r.commitScratch();
			}
		}
	}

	public void rollbackScratchOnRow( int n )
	{
		getRow(getPageForLogicalIndex(n)).rollbackScratch();
	}

	public boolean isReadOnly( int row, int column ) 
	{
		return getRow(getPageForLogicalIndex(row)).isReadOnly(null,column,this);
	}

	public boolean isRequired( int row, int column )
	{
		return getRow(getPageForLogicalIndex(row)).isRequired(null,column,this);
	}

	public void rollbackScratchOnSelected()
	{
		Enumeration e = selected.getPhysicalIndices();
		while ( e.hasMoreElements() )
		{
			IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue() );
			getRow(ie).rollbackScratch();
		}
	}

	public void rollbackScratchOnAll()
	{
		for ( int i = 0; i < pages.size(); ++i )
		{
			PMListPage lp = (PMListPage)pages.elementAt(i);
			int j;
			for (j = 0; lp.numInstances > 0 && j < lp.physicalSize; ++j )
			{
				PMRow r = lp.getRow(j);
				if ( !r.isNormal() ) continue;
				r.rollbackScratch();
			}
		}
	}

	public void clear()
	{
		for ( int j = 0; j < pages.size(); ++j )
		{
			PMListPage lp = getPage(j);
			// Each row's instance on pages with instances is detached from this list before the
			// pages are dropped.
			if ( lp.numInstances > 0 )
			{
				for ( int i = 0; i < lp.physicalSize; ++i )
				{
					lp.getRow(i).getPMInstance().removeListReference(this);
				}
			}
		}
		pages = new Vector();
		PMListPage firstPage = new PMListPage(this);
		firstPage.physicalIndex = 0;
		firstPage.logicalIndex = 0;
		pages.addElement(firstPage);
		physicalSize = 0;
		logicalSize = 0;
		// The new selection is stamped with the current history length; history itself is not
		// cleared.
		selected = getBlankReference();
		disableAllActions();
	}

	public void reset()
	{
		clear();
		setHeader(null);
	}

	public PMReturnPackage callServer(String method, String parms) throws PMException
	{
		if ( getType() == null ) throw new PMException("jcli015", null, dl );
		PMMethodMetaData m = getType().findMethod(method);
		if ( m == null )
		{
			throw new PMException("jcli016", method + "," + getType().getName(), dl);
		}
		// Counts the method's parameters and keeps the last one; exactly one is required because
		// this list is bound as that parameter's value.
		Enumeration e = m.parameters();
		int count = 0;
		PMAPIEntry r = null;
		while ( e.hasMoreElements() )
		{
			r = (PMAPIEntry)e.nextElement();
			++count;
		}

		if ( count != 1 )
		{
			throw new PMException("jcli017", "" + count, dl);
		}

		PMMethodCall mc = new PMMethodCall(getType(), m, PMMethodCall.METHOD_CALL_SUBTYPE, dl);
		mc.getContext().addObject(r.getName(), this);

		return mc.execute(parms);
	}

	/**
	 * When true, writeParm sends only the selected rows; otherwise it sends every normal row.
	 */
	private boolean makeCallOnSelected = false;
	public void setMethodCallSemantics( boolean onSelected )
	{
		makeCallOnSelected = onSelected;
	}
	
	protected PMRow makeRowFromInstance(PMInstance inst, int collapseStatus)
	{
		if ( collapseStatus == PMList.DONT_COLLAPSE )
		{
			return new PMRow( inst );
		}
		else if ( collapseStatus == PMList.FORCE_COLLAPSE )
		{
			return new PMRow ( inst.forceCollapse(this) );
		}
		else
		{
			// ATTEMPT_COLLAPSE or any other value uses the collapsed form if tryCollapse returns
			// one, and otherwise keeps the full instance.
			PMEconoInstance collapsed = inst.tryCollapse(this);

			if ( collapsed == null )
			{
				return new PMRow( inst );
			}
			else
			{
				return new PMRow( collapsed );
			}
		}
	}

	protected void appendRow(PMRow r)
	{
		PMListPage lp = (PMListPage)pages.lastElement();
		// A last page holding 40 physical rows starts a new page whose starts follow on from it;
		// for example, after a page at physical 0 with 40 rows, the new page starts at 40.
		if (lp.physicalSize >= pageInitCapacity)
		{
			PMListPage lp2 = new PMListPage(this);
			lp2.physicalIndex = lp.physicalIndex + lp.physicalSize;
			lp2.logicalIndex = lp.logicalIndex + lp.logicalSize;
			pages.addElement(lp2);
			lp = lp2;
		}

		lp.appendRow(r);

		if ( r.isInstantiated() )
		{
			PMListReference lr = getBlankReference();
			// physicalSize before the increment is the new row's global physical index.
			lr.addRowByPhysicalIndex(physicalSize);
			r.getPMInstance().addListReference(lr);
		}

		++physicalSize;
		++logicalSize;
	}

	//Binary search over the pages, unless every page is still full and contiguous.
	protected IndexEntry getPageForLogicalIndex( int n )
	{
		int high = pages.size();
		int mid = high/2;
		int low = 0;
		if ( noInsertions && !hasAbnormalRows )
		{
			// For example, logical 95 maps to page 2, slot 15.
			return new IndexEntry(n/pageInitCapacity,n%pageInitCapacity);
		}
		else
		{
			while ( true )
			{

				// Narrows the span between low and high by comparing n with the logical range the
				// middle page covers.
				PMListPage lp = (PMListPage)pages.elementAt( mid );
				if ( lp.logicalIndex > n )
				{
					high = mid;
					mid = (low + mid)/2;
				}
				else if ( lp.logicalIndex + lp.logicalSize > n )
				{
					int i = n - lp.logicalIndex;

					// The page turns the offset among its live rows into a physical slot, since
					// deleted rows may sit before it.
					return new IndexEntry(mid,lp.getPhysicalIndex(i));
				}
				else
				{
					low = mid;
					mid = (high + mid)/2;
				}
			}
		}
	}

	protected IndexEntry getPageForPhysicalIndex( int n )
	{
		int high = pages.size();
		int mid = high / 2;
		int low = 0;
		// Deletes do not move physical slots, so only an insert disables this path.
		if ( noInsertions )
		{
			return new IndexEntry(n/pageInitCapacity,n%pageInitCapacity);
		}
		else
		{
			while ( true )
			{
				PMListPage lp = (PMListPage)pages.elementAt( mid );
				if ( lp.physicalIndex > n )
				{
					high = mid;
					mid = (low + mid)/2;
				}
				else if ( lp.physicalIndex + lp.physicalSize > n )
				{
					int i = n - lp.physicalIndex;
					return new IndexEntry(mid,i);
				}
				else
				{
					low = mid;
					mid = (high + mid)/2;
				}
			}
		}
	}

	int getPhysicalIndex( int n )
	{
		// Without deletes, logical and physical indices coincide even after inserts, because every
		// stored row is live.
		if ( !hasAbnormalRows )
		{
			return n;
		}
		IndexEntry i = getPageForLogicalIndex(n);
		return getPage(i.pageNumber).physicalIndex+i.localPhysicalIndex;
	}

	int getLogicalIndex( int n )
	{
		IndexEntry i = getPageForPhysicalIndex(n);
		PMListPage lp = getPage(i.pageNumber);
		// The page's local logical offset plus the page's logical start gives the list-wide
		// logical index.
		return lp.getLogicalIndex(i.localPhysicalIndex) + lp.logicalIndex;
	}

	protected PMListPage getPage( int n )
	{
		return (PMListPage)pages.elementAt(n);
	}

	protected PMRow getRow(IndexEntry i)
	{
		return getPage(i.pageNumber).getRow(i.localPhysicalIndex);
	}

	protected void insertRow(int row, PMRow r)
	{
		// Positions at or past the end are appended, which keeps the fast path on and adds no
		// INSERT entry to history.
		if ( row >= logicalSize )
		{
			appendRow(r);
			return;
		}

		IndexEntry ie = getPageForLogicalIndex(row);
		PMListPage lp = getPage(ie.pageNumber);
		lp.insertRow(r,ie.localPhysicalIndex);
		// Logged by the physical index the row took, so validateReference can shift older
		// references up from there.
		history.addElement(new HistoryEntry(INSERT,getPage(ie.pageNumber).physicalIndex+ie.localPhysicalIndex));

		if ( r.isInstantiated() )
		{
			PMListReference lr = getBlankReference();
			lr.addRowByPhysicalIndex(lp.physicalIndex+ie.localPhysicalIndex);
			r.getPMInstance().addListReference(lr);
		}

		++physicalSize;
		++logicalSize;
		// The first mid-list insert disables the division fast path for both lookup kinds.
		noInsertions = false;

		if ( lp.physicalSize >= pageMaxCapacity )
		{
			// Reaching 80 rows splits the page; the page returned by split is placed right after
			// it, and the renumbering below gives it its starts.
			PMListPage newPage = lp.split(pageInitCapacity);
			pages.insertElementAt(newPage,ie.pageNumber+1);
		}

		//2nd pass: renumber every page after the one that received the row
		for ( int i = ie.pageNumber + 1; i < pages.size(); ++i )
		{
			PMListPage nlp = getPage(i);
			// Each later page starts where the page before it ends, so one insert moves all of
			// them by one row.
			nlp.logicalIndex = lp.logicalIndex + lp.logicalSize;
			nlp.physicalIndex = lp.physicalIndex + lp.physicalSize;
			lp = nlp;
		}
	}

	int getPhysicalSize() { return physicalSize; }

	private Vector affectedRowIndices = null; //If null, there is no method call court for this list.
	PMListReference selected;

	void writeParm( int position, PMPacketWriter w, PMAPIEntry p, String ifDirty )
	{
		// Refilled on every call, in the order readParm will match the server's reply rows
		// against.
		affectedRowIndices = new Vector();
		if ( makeCallOnSelected )
		{
			Enumeration e = selected.getPhysicalIndices();
			while ( e.hasMoreElements() )
			{
				IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue());

				affectedRowIndices.addElement(ie);
			}
		}
		else
		{
			for ( int pn=0; pn < pages.size(); ++pn )
			{
				PMListPage lp = getPage(pn);
				for ( int pi=0; pi<lp.physicalSize; ++pi )
				{
					PMRow r = lp.getRow(pi);
					if ( r.isNormal() )
					{
						IndexEntry ie = new IndexEntry(pn,pi);
						affectedRowIndices.addElement(ie);
					}
				}
			}
		}
		w.writeAscii(p.getName());
		w.writeAscii(mergeSubscribes(p,ifDirty,nameToIndex));
		// The row count goes first, so the reader knows how many row packets follow.
		w.writeInt(affectedRowIndices.size());
		
		String[] reqParms = p.getRequired();
		String[] dparms = p.getIfDirty();
		// A leading "*" sends every header column as if-dirty.
		if ( dparms != null && dparms[0].equals("*") ) dparms = indexToName; //not doing other wildcards

		//translate the field names into column indices once, instead of once per field.
		int[] colIndices = dparms != null ? 
				new int[reqParms.length + dparms.length] : new int[reqParms.length];
		int i, ix;
		for ( ix = 0; ix < colIndices.length; ++ix )
		{
			// colIndices holds the required columns first, then the if-dirty columns offset by
			// reqParms.length; with 2 required and 3 if-dirty names, if-dirty name 1 is at index
			// 3.
			i = ix < reqParms.length ? getColumnForAttr(reqParms[ix])
					: getColumnForAttr(dparms[ix - reqParms.length]);
			colIndices[ix] = i;
		}
		
		for ( int ri = 0; ri < affectedRowIndices.size(); ++ri )
		{
			IndexEntry ie = (IndexEntry)affectedRowIndices.elementAt(ri);
			PMRow r = getRow(ie);
			PMPacketWriter pw = new PMPacketWriter();
			int numCells;
			//If parameter not required, and not dirty, don't include it.

			numCells = reqParms == null ? 0 : reqParms.length;

			if ( reqParms != null )
			{
				for ( i = 0; i < reqParms.length; ++i )
				{
					pw.writeAscii(reqParms[i]);
					// Flag 1 marks a required cell, which is always written; flag 0 below marks an
					// if-dirty cell.
					pw.writeInt(1);
					String val = r.getValue(reqParms[i], colIndices[i], this);
					pw.writeString(val);
				}
			}

			if ( dparms != null )
			{
				for ( int p2i = 0; p2i < dparms.length; ++p2i )
				{
					if ( r.isDirty(dparms[p2i], colIndices[p2i + reqParms.length], this) )
					{
						pw.writeAscii(dparms[p2i]);
						pw.writeInt(0);
						String val = r.getValue(dparms[p2i], colIndices[p2i + reqParms.length], this);
						pw.writeString(val);
						++numCells;
					}
				}
			}
			
			// The cell count is written before the row's packet so the reader can parse that
			// packet.
			w.writeInt(numCells);
			w.addPacket(pw);
		}
	}

	protected PMException makeError(PMAPIEntry p, String reason)
	{
		return new PMException("jcli014", p.getName() + ","  + reason, dl );
	}

	void readParm( int position, PMPacketReader r, PMAPIEntry p, PMReturnPackage pmrp )
	throws PMException {
		int fields = r.readInt();
		String[] canonicalReadOrder = new String[fields];
		int[] colIndices = new int[fields];
		for ( int i = 0; i < fields; ++i )
		{
			canonicalReadOrder[i] = r.readAscii();
			colIndices[i] = getColumnForAttr(canonicalReadOrder[i]);
		}
		int values = r.readInt();
		// Cells arrive row by row, fields per row; for example, 12 values with 3 fields give 4
		// rows.
		if ( values % fields != 0 )
		{
			throw makeError(p, "Number of cells is not divisible by number of names." );
		}
		int numRows = values / fields;
		for ( int y = 0; y < numRows; ++y)
		{
			// Row y of the reply is matched to the y-th row that writeParm recorded.
			IndexEntry ie = (IndexEntry)affectedRowIndices.elementAt(y);
			PMListPage lp = getPage(ie.pageNumber);
			PMRow row = getRow(ie);
			int logIndex = lp.getLogicalIndex(ie.localPhysicalIndex)+lp.logicalIndex;
			for ( int x = 0; x < fields; ++x )
			{
				int reqAndDirty = r.readInt();
				// Each flag value sets required or read-only only on an exact match with the
				// corresponding constant.
				row.setFlags(reqAndDirty == REQUIRED_FLAG,reqAndDirty == READONLY_FLAG,
						canonicalReadOrder[x],colIndices[x],this,logIndex);

				String val = r.readString();
				// Values are applied only when the overall return code number is zero or above,
				// but flags are set either way.
				if ( pmrp.getOverallRC().getNumber() >= 0 )
				{
					row.updateFromServer(val,canonicalReadOrder[x],colIndices[x],this);
				}
			}
		}
		affectedRowIndices = null;

		int count = r.readInt();
		for ( int x = 0; x < count; ++x )
		{
			PMReturnCode rc = r.readRC(dl);
			fields = r.readInt();
			// A negative number marks a whole row: -1 is row 0 and -4 is row 3.
			if ( fields < 0 )
			{
				pmrp.addListRef(this, (fields+1) * -1, rc);
			}
			else
			{
				// Otherwise the number encodes row times field count plus field; with 3 fields, 7
				// is row 2, field 1.
				pmrp.addListRef(this, fields / canonicalReadOrder.length,
						fields % canonicalReadOrder.length, rc );
			}
		}
	}

	void collapseRow(PMListReference ref, boolean toCollapse)
	{
		Enumeration e = ref.getPhysicalIndices();
		while ( e.hasMoreElements() ) 
		{
			IndexEntry ie = getPageForPhysicalIndex( ((Integer)e.nextElement()).intValue() );
			// Each physical index in the reference is resolved to its page, which collapses or
			// expands that row.
			getPage(ie.pageNumber).collapseRow(ie.localPhysicalIndex,toCollapse);
		}
	}

	void markCellInError( int row, int column, PMDriverPanelInterface ppi, boolean isInError )
	{
		PMRow r = getRow(getPageForLogicalIndex(row));
		// An instantiated row marks the cell through its instance by attribute name; otherwise the
		// cell is marked in the widget, but only when the widget belongs to the given panel.
		if ( r.isInstantiated() )
		{
			r.getPMInstance().markCellInError(getAttrForColumn(column),ppi,isInError);
		}
		else if ( listWidget.getDriverPanel() == ppi )
		{
			listWidget.markInError(row,column,isInError);
		}
	}

	int getCurrentEventNumber() { return history.size(); }

	public PMListReference getBlankReference()
	{
		return new PMListReference(this,getCurrentEventNumber());
	}

	void validateReference(PMListReference r)
	{
		int ce = getCurrentEventNumber();
		// Replays the entries logged since the reference was stamped, in order, then restamps it
		// so the same entries are not applied twice.
		if ( ce > r.listEvent )
		{
			for ( int p = r.listEvent; p < ce; ++p )
			{
				HistoryEntry he = (HistoryEntry)history.elementAt(p);
				if ( he.opType == DELETE )
				{
					r.physicalIndices.delRangeSet(he.affectedRange);
				}
				else if ( he.opType == INSERT )
				{
					Enumeration e = he.affectedRange.elements();
					while ( e.hasMoreElements() )
					{
						Integer x = (Integer)e.nextElement();
						// Each inserted physical index shifts the reference's indices from that
						// point up by one.
						r.physicalIndices.shift(1, x.intValue());
					}
				}
			}
			r.listEvent = ce;
		}
	}

	public boolean isRowSelected(int row)
	{
		// Takes a logical row number, as selectRow does.
		return selected.hasRow(row);
	}
}
