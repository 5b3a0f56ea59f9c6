package com.lanvebex.enovffadapterpm.datalayer;

import java.io.Serializable;

/**
 * Primary function is to hold on to the data for a single row. It is mainly
 * used to shield the PMList object from its data. The user of PMList need not
 * be concerned with the particulars of how data is kept. Anyway, PMList has the
 * responsibility of deciding whether a PMRow is a PMInstance or
 * PMEconoInstance.
 * <p>
 * 
 */
class PMRow implements Serializable {

	/**
	 * data is either a PMInstance or a PMEconoInstance. Every method below tests for PMInstance
	 * and casts anything else to PMEconoInstance, so after clearDataFields the else branches throw
	 * NullPointerException.
	 */
	private Object data = null;
	private boolean deleted;
	private boolean hidden;

	/**
	 * constructor for an instance that is hidden in an EconoObject.
	 */
	public PMRow(PMEconoInstance ecInst) {
		data = ecInst;
	}

	/**
	 * constructor for an intantiated, non-mapped instance.
	 */
	public PMRow(PMInstance inst) {
		data = inst;
	}

	boolean isDeleted() {
		return deleted;
	}

	void setDeleted(boolean d) {
		deleted = d;
	}

	boolean isHidden() {
		return hidden;
	}

	void setHidden(boolean h) {
		hidden = h;
	}

	public boolean isNormal() {
		// A row is normal only when it is neither deleted nor hidden; both operands are plain
		// booleans, so & gives the same result as &&.
		return (!deleted & !hidden);
	}

	boolean isInstantiated() {
		if (data instanceof PMInstance)
			return true;
		return false;
	}

	/**
	 * gets the value associated with a certain column in this row.
	 */
	String getValue(String attr, int col, PMList list) {
		String result;

		// An instance is addressed by attribute name and an economized row by column index. Only
		// the key the branch needs is resolved, so callers may pass a null attr or a negative col,
		// but not both.
		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			result = ((PMInstance) data).getValue(attr);
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			result = ((PMEconoInstance) data).getValue(col);
		}
		return result;
	}

	/**
	 * sets the value associated with a certain column in this row
	 * 
	 * @param val
	 *            value
	 * @param attr
	 *            attribute, or null to look it up from the column
	 * @param col
	 *            column, or negative to look it up from the attribute
	 * @param list
	 *            list owning this row
	 */
	void setValue(String val, String attr, int col, PMList list) {
		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			((PMInstance) data).setValue(val, attr, list.getListWidget());
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			((PMEconoInstance) data).setValue(val, col);
		}
	}

	/**
	 * updates a value in the instance without refreshing the screen
	 * 
	 * @param attr
	 *            attribute for which the data is to be set.
	 * @param val
	 *            the data
	 */
	void updateFromServer(String val, String attr, int col, PMList list) {
		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			((PMInstance) data).updateFromServer(val, attr);
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			((PMEconoInstance) data).updateFromServer(val, col);
		}
	}

	/**
	 * sets visibility and read-only of given column.
	 */
	void setFlags(boolean isRequired, boolean isReadOnly, String attr, int col, PMList list,
			int row) {
		if (data instanceof PMInstance) {

			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			((PMInstance) data).setFlags(attr, isRequired, isReadOnly);
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			((PMEconoInstance) data).setFlags(isRequired, isReadOnly, row, col, list.getListWidget());
		}
	}

	/**
	 * returns true if the column's value is different from the database.
	 */
	boolean isDirty(String attr, int col, PMList list) {
		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			return ((PMInstance) data).isDirty(attr);
		}
		if (col < 0) {
			col = list.getColumnForAttr(attr);
		}
		return ((PMEconoInstance) data).isDirty(col);
	}

	/**
	 * commits all changes to data in Row
	 */
	void commitScratch() {
		if (data instanceof PMInstance) {
			((PMInstance) data).commitScratch();
		} else {
			((PMEconoInstance) data).commitScratch();
		}
	}

	/**
	 * @see PMInstanceInterface#rollbackScratch
	 */
	void rollbackScratch() {
		if (data instanceof PMInstance) {
			((PMInstance) data).rollbackScratch();
		} else {
			((PMEconoInstance) data).rollbackScratch();
		}
	}

	/**
	 * frees up all the data associated with this record.
	 */
	void clearDataFields(PMList list) {
		// The list argument is not used. Afterwards only isInstantiated and the flag accessors
		// still work on this row.
		data = null;
	}

	/*
	 * Only economized rows are adjusted to the new column layout.
	 */
	void adjustToNewHeader(PMList list, int newColumnValsIndex[]) {
		// Only economized rows store values by column position; an instance looks values up by
		// attribute, so it needs no change.
		if (!(data instanceof PMInstance)) {
			((PMEconoInstance) data).adjustToNewHeader(newColumnValsIndex);
		}
	}

	PMRow makeCopy(boolean preserveObjects) {
		PMRow newRow;

		if (data instanceof PMInstance) {
			PMInstance oldInst = (PMInstance) data;
			PMInstance newInst;

			// With preserveObjects both rows share the same instance; otherwise the new row gets
			// the result of makeCopy.
			newInst = (preserveObjects) ? oldInst : oldInst.makeCopy();
			newRow = new PMRow(newInst);
		} else {
			PMEconoInstance oldEc = (PMEconoInstance) data;
			PMEconoInstance newEc;

			newEc = (preserveObjects) ? oldEc : oldEc.makeCopy();
			newRow = new PMRow(newEc);
		}
		// The deleted and hidden flags are copied in both cases.
		newRow.setDeleted(deleted);
		newRow.setHidden(hidden);
		return newRow;
	}

	/**
	 * Turns this row into an instance
	 */
	void instantiate(PMList list) {
		// this must be an Econo
		data = ((PMEconoInstance) data).instantiate(list);
	}

	void economize(boolean force, PMList list) {

		// Only an instantiated row can be economized; an economized row makes this cast throw
		// ClassCastException.
		PMInstance inst = (PMInstance) data;

		if (force) {
			data = inst.forceCollapse(list);
		} else {
			// tryCollapse may return null, and the row then stays instantiated; forceCollapse
			// always replaces data.
			PMEconoInstance econo = inst.tryCollapse(list);
			if (econo != null)
				data = econo;
		}
	}

	PMInstance getPMInstance() {
		// This throws ClassCastException on an economized row; check isInstantiated first.
		return (PMInstance) data;
	}

	PMEconoInstance getEconoInstance() {
		// This throws ClassCastException on an instantiated row.
		return (PMEconoInstance) data;
	}

	boolean isReadOnly(String attr, int col, PMList list) {
		boolean result;

		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			result = ((PMInstance) data).isReadOnly(attr);
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			result = ((PMEconoInstance) data).isReadOnly(col);
		}
		return result;
	}

	boolean isRequired(String attr, int col, PMList list) {
		boolean result;

		if (data instanceof PMInstance) {
			if (attr == null) {
				attr = list.getAttrForColumn(col);
			}
			result = ((PMInstance) data).isRequired(attr);
		} else {
			if (col < 0) {
				col = list.getColumnForAttr(attr);
			}
			result = ((PMEconoInstance) data).isRequired(col);
		}
		return result;
	}
}
