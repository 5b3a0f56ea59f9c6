/*
 * Keeps a set of physical row positions in a PMList, so a selection follows the same rows when
 * other rows are hidden or deleted. Public add and delete calls take logical indexes and convert
 * each through the list's getPhysicalIndex. Most calls first pass this reference to
 * validateReference. getLogicalIndices converts back, dropping rows with no logical position.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.RangeSet;

import java.util.Enumeration;

public class PMListReference {

    PMList list;
    int listEvent;
    RangeSet physicalIndices = new RangeSet();

    // Hide constructor use
    PMListReference(PMList list, int listEvent) {
        this.list = list;
        this.listEvent = listEvent;
    }

    /**
     * The copy shares the list and listEvent and gets the result of copying the index set.
     */
    public PMListReference copy() {
        PMListReference r = new PMListReference(list, listEvent);
        r.physicalIndices = physicalIndices.copy();
        return r;
    }
    
    public void addRow(int logicalIdx) {
        list.validateReference(this);
        int phys = list.getPhysicalIndex(logicalIdx);
        physicalIndices.addIndex(phys);
    }

    /**
     * Converts each of the numRows logical indexes separately, so a run of logical rows can map to
     * physical positions with gaps between them.
     */
    public void addRange(int start, int numRows) {
        list.validateReference(this);
        for (int i = 0; i < numRows; i++) {
            int phys = list.getPhysicalIndex(start + i);
            physicalIndices.addIndex(phys);
        }
    }

    void addRowByPhysicalIndex(int physicalIdx) {
        list.validateReference(this);
        physicalIndices.addIndex(physicalIdx);        
    }
    
    public void delRow(int logicalIdx) {
        list.validateReference(this);
        int phys = list.getPhysicalIndex(logicalIdx);
        physicalIndices.delIndex(phys);
    }

    public void delRange(int start, int numRows) {
        list.validateReference(this);
        for (int i = 0; i < numRows; i++) {
            int phys = list.getPhysicalIndex(start + i);
            physicalIndices.delIndex(phys);
        }
    }

    public void clear() {
        physicalIndices.clear();
    }

    Enumeration getPhysicalIndices() {
        list.validateReference(this);
        return physicalIndices.elements();
    }

    /**
     * Negative results, meaning rows with no logical position, are left out; the rest are gathered
     * in a RangeSet and returned as its elements.
     */
    public Enumeration getLogicalIndices() {
        Enumeration pi = getPhysicalIndices();
        RangeSet rsl = new RangeSet();
        while (pi.hasMoreElements()) {
            int physIdx = ((Integer)pi.nextElement()).intValue();
            int logIdx = list.getLogicalIndex(physIdx);
            if (logIdx >= 0)
                rsl.addIndex(logIdx);
        }
        return rsl.elements();
    }
    
    /**
     * Returns -1 for an empty set; otherwise the logical index of the smallest physical position.
     */
    public int getFirstLogicalIndex() {
        list.validateReference(this);
        Integer minI = physicalIndices.getMin();
        return (minI == null) ? -1 : list.getLogicalIndex(minI.intValue());
    }
        
    public boolean hasRow(int logicalIdx) {
        int phys = list.getPhysicalIndex(logicalIdx);
        return physicalIndices.findIndexOutsideOf(phys) == -1;
    }
    
}
