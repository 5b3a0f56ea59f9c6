/*
 * Chains return codes keyed by an index on top of the tools LinkedList. The static helpers accept
 * a null head and return the head to keep, so callers must store the returned value. append and
 * addIfAbsent differ only in the flag they pass to LinkedList.append.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.LinkedList;

/**
 * Used internally to associate PMReturnCode objects by row, column, and list so
 * they can be assigned to particular cells.
 * <p>
 * 
 */
class PMReturnCodeReference extends LinkedList {
	PMReturnCode rc;
	int index;

	public PMReturnCodeReference(PMReturnCode rc, int index) {
		this.rc = rc;
		this.index = index;
	}

	public static PMReturnCodeReference append(PMReturnCodeReference ref, PMReturnCode rc, int index) {
		PMReturnCodeReference newRef;

		newRef = new PMReturnCodeReference(rc, index);

		if (ref == null) {
			return newRef;
		}
		return (PMReturnCodeReference) ref.append(newRef, true);
	}

	public static PMReturnCodeReference addIfAbsent(PMReturnCodeReference ref, PMReturnCode rc,
			int index) {
		PMReturnCodeReference newRef;

		newRef = new PMReturnCodeReference(rc, index);

		if (ref == null)
			return newRef;
		return (PMReturnCodeReference) ref.append(newRef, false);
	}

	public static PMReturnCodeReference delete(PMReturnCodeReference ref, int index) {
		PMReturnCodeReference newRef, delRef;

		// A probe node that carries only the index is enough, because equals ignores rc.
		newRef = new PMReturnCodeReference(null, index);

		if (ref == null) {
			return null;
		}
		delRef = (PMReturnCodeReference) ref.delete(newRef);
		return delRef;
	}

	public PMReturnCodeReference getNext() {
		return (PMReturnCodeReference) next;
	}

	/**
	 * Nodes match on index alone; the cast throws ClassCastException for any other LinkedList
	 * subclass.
	 */
	public boolean equals(LinkedList nd) {
		return (((PMReturnCodeReference) nd).index == index);
	}
}
