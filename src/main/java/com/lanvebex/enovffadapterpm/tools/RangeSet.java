package com.lanvebex.enovffadapterpm.tools;

import java.util.Enumeration;

/**
 * RangeSet manages ranges of integers. You can add a range to the RangeSet,
 * delete a range, get a copy of the RangeSet, get an Enumeration of all
 * members of the RangeSet, etc. It can be used anywhere a list of integers
 * needs to be managed.
 *
 * <p> Adding a range that overlaps with an existing range will automatically
 *     get merged. For example, if you add the range (10, 5) to the RangeSet
 *     and then add (13, 5), given as start and length, the RangeSet will
 *     automatically convert to (10, 8).
 */  

public class RangeSet
{
    private Range list = null;

    public RangeSet() {}

    public void addIndex(int i)
    {
	addRange(i, 1);
    }

    /**
     * Lengths of zero or less are ignored, so the list never gets an empty Range.
     */
    public void addRange(int i, int length)
    {
	if (length <= 0) return;
	Range range = new Range(i, length);
	// The new range is linked in first and merged afterwards, so the merge runs after every add.
	list = (list == null) ? range : list.add(range);
	list.eliminateOverlap();
    }

    public void addRangeSet(RangeSet rs)
    {
	if (rs.list == null) return;
	// rs.list goes through copy() before it is linked in. rs itself is never reassigned here.
	Range range = rs.list.copy();
	list = (list == null) ? range : list.add(range);
	list.eliminateOverlap();
    }

    public void delIndex(int i)
    {
	delRange(i, 1);
    }

    public void delRange(int i, int length)
    {
	Range range = new Range(i, length);
	// Unlike addRange, there is no length check here before building the Range.
	list = (list == null) ? null : list.delete(range);
    }

    public void delRangeSet(RangeSet rs)
    {
	list = (list == null || rs.list == null) ? list : list.delete(rs.list);
    }

    public void print()
    {
	System.out.println("-------------------");
	if (list == null)
	    System.out.println("Empty range set");
	else
	    list.print();
	System.out.println("-  -  -  -  -  -  -");
    }

    public int getIndexSkippingThroughRange(int i)
    {
	// An empty set skips nothing and returns i unchanged.
	return (list == null) ? i : list.getIndexSkippingThroughRange(i);
    }

    public int findIndexOutsideOf(int i)
    {
	return (list == null) ? i : list.findIndexOutsideOf(i, 0);
    }

    public Integer getMin() // returns null if no integers in RangeSet
    {
	// The head's start is taken as the minimum, so the list is expected to stay ordered by start.
	return (list == null) ? null : new Integer(list.start);
    }

    public Integer getMax() // returns null if no integers in RangeSet
    {
	if (list == null) return null;
	Range range = list;
	while (range.next != null) range = range.next;
	// This is the last member of the tail range, e.g. (10, 8) gives 17.
	return new Integer(range.start + range.length - 1);
    }

    public int getNumIntegers()
    {
	int n = 0;
	for (Range r = list; r != null; r = r.next) n += r.length;
	return n;
    }

    // keep the ints less than index and return the others as a new RangeSet
    public RangeSet split(int index) // returns an empty RangeSet if no integers in RangeSet
    {
	if (list == null) return new RangeSet();
	// Both bounds are read before any deletion changes them.
	int max = getMax().intValue(), min = getMin().intValue();
	// The copy is taken before this set is trimmed on the next lines.
	RangeSet rs = copy();
	// The copy loses [min, index), e.g. min 2 and index 6 removes 2..5, leaving members at or
	// above index.
	rs.delRange(min, index - min);
	// This set loses [index, max], e.g. index 6 and max 14 gives length 9, leaving members below
	// index.
	delRange(index, max + 1 - index);
	return rs;
    }

    public void shift(int positions)
    {
	// Every range moves by the same amount, so order is unchanged and no merge is needed.
	for (Range r = list; r != null; r = r.next) r.start += positions;
    }

    // insert empty space of length len at position y
    public void shift(int len, int y)
    {
	// With rs2 from main, shift(2, 6) turns {0-2,5-7,9-10,12-14} into {0-2,5,8-9,11-12,14-16}.
	RangeSet rs = split(y);
	rs.shift(len);
	addRangeSet(rs);
    }

    public RangeSet copy()
    {
	RangeSet rs = new RangeSet();
	rs.list = (list == null) ? null : list.copy();
	return rs;
    }

    public void clear()
    {
	list = null;
    }

    public Enumeration elements()
    {
	return new RangeEnumeration(list);
    }

    class RangeEnumeration implements Enumeration
    {
	Range range;
	int idx;

	RangeEnumeration(Range range)
	{
	    this.range = range;
	    idx = 0;
	}

	public boolean hasMoreElements()
	{
	    return range != null;
	}

	public Object nextElement()
	{
	    int i = range.start + idx;
	    // Every Range has length of at least 1 (see addRange), so idx always reaches the length
	    // and moves on.
	    if (++idx == range.length) {
		range = range.next;
		idx = 0;
	    }
	    return new Integer(i);
	}
    }

    /**
     * This demo prints each step to standard output and covers merging adds, shift, union and
     * deletes.
     */
    public static void main(String[] args)
    {
	RangeSet rs1 = new RangeSet(), rs2 = new RangeSet();
	rs1.addRange (1, 5);
	rs1.addRange (7, 2);
	rs1.addRange (8, 3);
	rs1.addRange (3, 3);
	rs1.print();
	rs2.addRange (0, 3);
	rs2.addRange (5, 3);
	rs2.addRange (9, 2);
	rs2.addRange (12, 3);
	rs2.print();
	rs2.shift(2, 6);
	rs2.print();
	rs1.addRangeSet(rs2);
	rs1.print();
	rs1.delRange (4, 3);
	rs1.delRange (6, 8);
	rs1.print();
	rs2.delRangeSet(rs1);
	rs2.print();
    }
}
