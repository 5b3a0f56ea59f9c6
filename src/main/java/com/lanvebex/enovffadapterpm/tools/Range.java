/*
 * Node of a singly linked list of integer ranges, each a start and a length, kept in ascending
 * order of start. Each method recurses along next and returns the possibly new head. add inserts a
 * chain without merging, eliminateOverlap then fuses ranges that overlap or touch, and delete cuts
 * a sorted chain of ranges out. The two index methods translate positions across the gaps the
 * ranges form.
 */
package com.lanvebex.enovffadapterpm.tools;

/**
 * Internal use for RangeSet class
 */

class Range {
    Range next = null;
    int start, length;

    protected Range(int start, int length, Range next) {
	this.start = start;
	this.length = length;
	this.next = next;
    }

    Range(int start, int length) {
	this(start, length, null);
    }

    Range add(Range r) {
	if (r.start < start) {
	    r.next = (r.next == null) ? this : add(r.next);
	    return r;
	} else {
	    next = (next == null) ? r : next.add(r);
	    return this;
	}
    }

    void eliminateOverlap() {
	if (next == null) return;
	// Touching ranges merge too: (1,5) covers 1 to 5, so (6,2) makes it (1,7); (10,5) with (13,5)
	// gives max(15,18) - 10 = 8.
	if (next.start <= start + length) {
	    length = Math.max(start + length, next.start + next.length)
		- start;
	    next = next.next;
	    eliminateOverlap();
	} else next.eliminateOverlap();
    }

    Range delete(Range r) {
	int end = start + length;
	int roe = r.start + r.length;
	if (roe <= start)
	    return (r.next == null) ? this : delete(r.next);
	if (end <= r.start) {
	    next = (next == null) ? null : next.delete(r);
	    return this;
	}
	if (start >= r.start && end > roe) {
	    start = roe;
	    length = end - start;
	    return (r.next == null) ? this : delete(r.next);
	}
	if (start < r.start && end <= roe) {
	    length = r.start - start;
	    next = (next == null) ? null : next.delete(r);
	    return this;
	}
	if (start >= r.start && end <= roe)
	    return (next == null) ? null : next.delete(r);
	// When this range strictly contains r, the left part is kept and a new node is inserted for
	// the part after roe.
	if (start < r.start && end > roe) {
	    length = r.start - start;
	    next = new Range(roe, end - roe, next);
	    next = (r.next == null) ? next : next.delete(r.next);
	    return this;
	}
	// This point should never be reached
	return this;
    }

    Range copy() {
	Range range = new Range(start, length);
	range.next = (next == null) ? null : next.copy();
	return range;
    }

    public int getIndexSkippingThroughRange(int index) {
	if (index < start) return index;
	index += length;
	return (next == null) ? index : next.getIndexSkippingThroughRange(index);
    }

    /**
     * This is the counterpart of the method above: with one range (2,3),
     * getIndexSkippingThroughRange maps 4 to 7 and this maps 7 back to 4. It returns -1 for 2 to
     * 4.
     */
    public int findIndexOutsideOf(int index, int cumDelLen) {
	if (index < start) return index - cumDelLen;
	if (index < start + length) return -1;
	return (next == null) ? index - cumDelLen - length :
	    next.findIndexOutsideOf(index, cumDelLen + length);
    }

    void print() {
	System.out.println("(" + start + ", " + (start + length - 1) + ")");
	if (next != null) next.print();
    }
}
