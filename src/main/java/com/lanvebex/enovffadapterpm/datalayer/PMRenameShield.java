package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Not to be used by the application designer. This class provides a shield
 * between objects associated with Apps in the application-designer GUI and the
 * actual objects used by DataLayer executables (Business, Form, etc). The two
 * are likely to be different because of the possibility that a schema has been
 * modified. This class does the mapping from the old-schema names to the
 * up-to-the-server names.
 * <p>
 * 
 */
class PMRenameShield implements PMNamingContextInterface {
	Hashtable renameTable;

	PMNamingContextInterface nci;

	/**
	 * Constructor for PMRenameShield
	 * 
	 * @param nci
	 *            the real NamingContextInterface which this class is shielding.
	 * @param sig
	 *            a string of "name=translated name" pairs separated by commas
	 *            or semicolons
	 */
	public PMRenameShield(PMNamingContextInterface nci, String sig) {
		StringTokenizer st;
		String tmp;

		// Commas and semicolons both separate pairs, and empty tokens are dropped, so "a=x;;b=y"
		// gives two entries.
		st = new StringTokenizer(sig, ",;", false);
		renameTable = new Hashtable(2 * st.countTokens());

		while (st.hasMoreElements()) {
			tmp = (String) st.nextElement();
			// Each pair must hold an '=', and only the first one splits it, so "a=b=c" maps a to
			// "b=c". A repeated name keeps its last value.
			int eq = tmp.indexOf('=');
			renameTable.put(tmp.substring(0, eq), tmp.substring(eq + 1));
		}
		this.nci = nci;
	}

	/**
	 * There is only one lookup, so with a=b and b=c, a becomes b and never c. Unlisted names pass
	 * through unchanged.
	 */
	private String translate(String source) {
		String newName;

		newName = (String) renameTable.get(source);
		if (newName == null)
			newName = source;
		return newName;
	}

	public void addObject(String name, PMGenericObject pmo) {
		nci.addObject(translate(name), pmo);
	}

	public PMGenericObject getObject(String name) {
		return nci.getObject(translate(name));
	}

	public void removeObject(String name) {
		nci.removeObject(translate(name));
	}

	public void removeAllObjects() {
		nci.removeAllObjects();
	}

	public Enumeration elements() {
		return nci.elements();
	}

	/**
	 * Keys are listed under old names: server names that are a rename target are hidden, and the
	 * rename table's old names follow.
	 */
	public Enumeration keys() {
		return new RSEnum(this);
	}

	public int size() {
		return nci.size();
	}

	class RSEnum implements Enumeration {

		PMRenameShield rs;

		Enumeration nciEnum, rsEnum;

		RSEnum(PMRenameShield rs) {
			this.rs = rs;
			nciEnum = rs.nci.keys();
			rsEnum = rs.renameTable.keys();
		}

		public boolean hasMoreElements() {
			return (nciEnum.hasMoreElements() || rsEnum.hasMoreElements());
		}

		public Object nextElement() {
			Object tmp;

			// skip shielded names that are reachable through a rename entry
			while (nciEnum.hasMoreElements()) {
				tmp = nciEnum.nextElement();
				// Hashtable.contains searches values, so this tests translated names, not old
				// ones.
				if (!rs.renameTable.contains(tmp)) {
					return tmp;
				}
			}

			if (rsEnum.hasMoreElements()) {
				return rsEnum.nextElement();
			}
			return null;
		}
	}
}
