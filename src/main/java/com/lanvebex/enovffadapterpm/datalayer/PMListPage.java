/*
 * Holds one page of a PMList's rows in a Vector owned by the data layer's cache manager, fetched
 * afresh through prepare() on every access. Each row has a physical position, counting every row,
 * and a logical position that counts only normal rows. abnormals records the physical positions of
 * non-normal rows, and logicalSize is physicalSize minus those. Caching is switched off while the
 * page is visible and whenever its count of instantiated rows rises from zero, and back on when
 * that count returns to zero. split() moves the tail of the rows into a new page and recomputes
 * sizes, start indexes and instance counts on both sides.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.CacheException;
import com.lanvebex.enovffadapterpm.tools.CacheManager;
import com.lanvebex.enovffadapterpm.tools.CacheReference;
import com.lanvebex.enovffadapterpm.tools.RangeSet;

import java.util.Date;
import java.util.Vector;

class PMListPage {

    private PMList parent;
    CacheReference cacheRef;
    /**
     * physicalSize counts every row kept, including hidden and deleted ones; logicalSize counts
     * only normal rows.
     */
    int physicalSize = 0;
    int logicalSize = 0;
    /**
     * Where this page starts in the whole list's physical and logical numbering; split() derives
     * the new page's values from these.
     */
    int physicalIndex = 0;
    int logicalIndex = 0;
    private boolean visible = false;
    /**
     * Number of instantiated rows; its changes to and from zero decide whether caching is on.
     */
    int numInstances = 0;

    // Activity timestamp
    private Date lastAccess = new Date();

    RangeSet abnormals = null;

    /**
     * Looked up through the parent list's data layer on each call.
     */
    CacheManager getCacheMan() {
        return parent.getDL().getCacheManager();
    }

    /**
     * A CacheException is reported through the data layer as an error and not rethrown.
     */
    protected void setCaching(boolean up) {
        try {
            if (up)
                getCacheMan().enableCaching(cacheRef);
            else
                getCacheMan().disableCaching(cacheRef);
        } catch (CacheException e) {
            parent.getDL().error("Caching Service Unavailable: " + e);
        }
    }

    /**
     * Registers an empty Vector with the cache manager as this page's data; if that fails, the
     * error is reported and cacheRef stays null.
     */
    PMListPage(PMList parent) {
        this.parent = parent;
        try {
            cacheRef = getCacheMan().addClient(new Vector());
        } catch (CacheException e) {
            parent.getDL().error("Caching Service Unavailable: " + e);
        }
    }
    
    public void setVisible(boolean value) {
        visible = value;
        setCaching(!visible);
    }
    
    public boolean isVisible() {
        return visible;   
    }
    
    PMRow getRow(int idx) {
        return (PMRow)prepare().elementAt(idx);
    }

    public void appendRow(PMRow row) {
        Vector data = prepare();
        data.addElement(row);
        physicalSize++;
        if (row.isNormal())
            logicalSize++;
        else {
            if (abnormals == null)
                abnormals = new RangeSet();
            // The row was just added last, so its physical position is the new size minus one.
            abnormals.addIndex(data.size() - 1);     
        }
        if (row.isInstantiated()) {
            if (numInstances == 0)
                setCaching(false);
            numInstances++;
        }
    }
    
    /**
     * With no abnormal rows, the logical and physical numberings coincide, so the index is
     * returned unchanged.
     */
    public int getPhysicalIndex(int logicalIdx) {
        prepare(); // New page could have been added - indexes
        // must be complete for split
        if (abnormals == null)
            return logicalIdx;
        else
            return abnormals.getIndexSkippingThroughRange(logicalIdx);
    }

    // Data layer must set index of this new page!
    public PMListPage split(int idx) {
        Vector data = prepare();
        PMListPage np = new PMListPage(parent);
        // This page keeps positions below idx and np takes the rest, renumbered from zero; each
        // side's logical size is its physical size minus its own abnormal count.
        if (abnormals != null) {
            np.abnormals = abnormals.split(idx);
            np.abnormals.shift(-idx);
            np.physicalSize = physicalSize - idx;
            np.logicalSize = np.physicalSize - np.abnormals.getNumIntegers();
            physicalSize = idx;
            logicalSize = physicalSize - abnormals.getNumIntegers();
        } else {
            np.physicalSize = physicalSize - idx;
            np.logicalSize = np.physicalSize;
            physicalSize = idx;
            logicalSize = physicalSize;
        }
        // Computed after this page was cut to idx rows, so np starts right after it: with
        // physicalIndex 20 and logicalIndex 18, and 6 physical and 5 logical rows kept, np starts
        // at 26 and 23.
        np.physicalIndex = physicalIndex + physicalSize;
        np.logicalIndex = logicalIndex + logicalSize;
        
        Vector npData = np.prepare();
        for (int i = idx; i < data.size(); i++)
            npData.addElement(data.elementAt(i));
        // Removes from the end backwards, so each removal leaves the positions still to be removed
        // unchanged.
        for (int i = data.size() - 1; i >= idx; i--)
            data.removeElementAt(i);        
        // Recount instantiations
        countInstances(data);
        // Instantiated rows may land on either side, so each page's caching follows its own
        // recounted instance count.
        setCaching(numInstances == 0);    
        np.countInstances(npData);
        np.setCaching(np.numInstances == 0);    
        return np;        
    }

    protected void countInstances(Vector data) {
        numInstances = 0;
        for (int i = 0; i < data.size(); i++)
            if (((PMRow)data.elementAt(i)).isInstantiated())
                numInstances++;
    }
    
    public void insertRow(PMRow row, int idx) {
        // Room in early pages?
        // CAN'T HANDLE NICELY SINCE CAN'T DYNAMICALLY RESIZE.
        prepare().insertElementAt(row, idx);
        physicalSize++;
        // Existing abnormal positions from idx up move by one before the new row's own position is
        // added, so they keep pointing at the same rows.
        if (abnormals != null)
            abnormals.shift(1, idx);
        if (row.isNormal())
            logicalSize++;
        else {
            if (abnormals == null)
                abnormals = new RangeSet();
            abnormals.addIndex(idx);  
        }
        if (row.isInstantiated()) {
            if (numInstances == 0)
                setCaching(false);
            numInstances++;
        }
    }

    /**
     * Deleted rows stay in the Vector, so physicalSize is unchanged; only a row that was normal
     * joins abnormals and leaves the logical count, so deleting a hidden row counts it once.
     */
    public void deleteRow(int idx) {
        PMRow row = (PMRow)prepare().elementAt(idx);
        boolean wasNormal = row.isNormal();
        row.setDeleted(true);
        row.clearDataFields(parent);
        if (wasNormal) {  
            if (abnormals == null)
                abnormals = new RangeSet();
            abnormals.addIndex(idx);
            logicalSize--;
        }
    }
    
    /**
     * Same bookkeeping as deleteRow, without clearing the row's data.
     */
    public void hideRow(int idx) {
        PMRow row = (PMRow)prepare().elementAt(idx);
        boolean wasNormal = row.isNormal();
        row.setHidden(true);
        if (wasNormal) {
            if (abnormals == null)
                abnormals = new RangeSet();
            abnormals.addIndex(idx);
            logicalSize--;
        }
    }
        
    public void revealRow(int idx) {
        PMRow row = (PMRow)prepare().elementAt(idx);
        boolean wasNormal = row.isNormal();
        row.setHidden(false);
        // Unhiding may still leave the row not normal, so it leaves abnormals and rejoins the
        // logical count only when isNormal() now holds.
        if (!wasNormal) {
            if (row.isNormal()) {
                abnormals.delIndex(idx);
                logicalSize++;
            }
        }
    }

    /**
     * With abnormals null, logical and physical indexes coincide again for the empty page.
     */
    public void removeAllRows() {
        prepare().removeAllElements();
        logicalSize = 0;
        physicalSize = 0;
        abnormals = null;
    }
    
    /**
     * Returns the page's Vector from the cache manager; a CacheException is reported as fatal and
     * null is returned.
     */
    protected Vector prepare() {
        Vector data;
        try {
            data = (Vector)getCacheMan().getClientData(cacheRef);
        } catch (CacheException e) {
            parent.getDL().fatal("Caching Service Unavailable: " + e);
            data = null;
        }
        return data;
    }
    
    /**
     * Instantiates the row only once; the first instantiated row on the page turns caching off
     * before the count rises.
     */
    public PMRow instantiateRow(int location) {
        prepare();
        PMRow row = getRow(location);
        if (!row.isInstantiated()) {
            row.instantiate(parent);
            // Ensure page not swapped with instantiated members
            if (numInstances == 0)    
                setCaching(false);
            numInstances++;
        }
        return row;        
    }
    
    public PMRow collapseRow(int location, boolean logical) {
        prepare();
        PMRow row = getRow(location);
        if (row.isInstantiated()) {
            row.economize(logical, parent);
            // economize() may leave the row instantiated, so the count drops only when it no
            // longer is; the last one re-enables caching.
            if (!row.isInstantiated()) {
                if (numInstances == 1)
                    setCaching(true);
                numInstances--;
            }
        }
        return row;
    }
    
    /**
     * PMListReference treats a negative result as a physical row with no logical position and
     * skips it.
     */
    public int getLogicalIndex(int physical) {
        if (abnormals == null)
            return physical;
        return abnormals.findIndexOutsideOf(physical);
    }
    
}
