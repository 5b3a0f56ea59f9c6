/*
 * Parses a method's API string into one PMAPIEntry per parameter name, kept in a table that
 * parameters() and getAPIEntry() expose. The string, with whitespace stripped, is a run of
 * sections SUB(...), REQ(...) or IF_DIRTY(...), each holding ';'-separated specs of the form
 * [Class::]name[[]][@attr,attr]. For REQ(Part::items[]@id,rev) the entry items gets class Part,
 * the list flag and required attributes id and rev.
 */
package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.TextParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PMMethodMetaData {

	private String name;

	private int number;

	/**
	 * parent is set before parsing because parse errors reach the data layer through it; table is
	 * ready already, since field initialisers run before the constructor body.
	 */
	PMMethodMetaData(PMClassMetaData parent, String name, int number,
			String apiString) throws PMException {
		this.parent = parent;
		setName(name);
		setNumber(number);
		translateAPIString(TextParser.stripWhiteSpace(apiString));
	}

	private Hashtable table = new Hashtable(10);

	private PMClassMetaData parent;

	public String getName() {
		return name;
	}

	private void setName(String name) {
		this.name = name;
	}

	private void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public PMAPIEntry getAPIEntry(String name) {
		return (PMAPIEntry) table.get(name);
	}

	/**
	 * Reports the method name, the section start position, the message and the whole API string
	 * under a fixed error code.
	 */
	private PMException apiException(String apiString, int position, String msg) {
		return new PMException("jcli013", getName() + "," + position + ","
				+ msg + "," + apiString, parent.dl);
	}

	public final int SUB = 0;

	public final int REQ = 1;

	public final int IFD = 2;

	private void translateAPIString(String apiString) throws PMException {
		boolean halt;
		int position = 0;
		while (true) {
			// Each pass handles the section ending at the next ')'; parsing stops when none
			// remains, so text after the last ')' is ignored.
			int endPos = apiString.indexOf(")", position);
			if (endPos < 0) break;
			int startPos = apiString.indexOf("(", position);
			if (startPos < 0)
				throw apiException(apiString, position,
						"Opening parenthesis not found to match opening"
								+ " parenthesis at " + endPos);
			String contents = apiString.substring(startPos + 1, endPos);
            // The section keyword is the text between the end of the previous section and '('.
            String typeString = apiString.substring(position, startPos);
			int type;
			if (typeString.equals("SUB"))
				type = SUB;
			else if (typeString.equals("REQ"))
				type = REQ;
			else if (typeString.equals("IF_DIRTY"))
				type = IFD;
			else
				throw apiException(apiString, position,
						"Invalid section " + typeString);
			int startParmPos = 0;
			int endParmPos;
			halt = false;
			while (!halt) {
				endParmPos = contents.indexOf(";", startParmPos);
				String parmString;
				if (endParmPos < 0) {
					parmString = contents.substring(startParmPos);
					halt = true;
				} else
					parmString = contents.substring(startParmPos, endParmPos);
				// Text before '::' is the class name; a spec without it is untyped.
				int classPos = parmString.indexOf("::");
				String className;
				if (classPos < 0)
					className = null;
				else
					className = parmString.substring(0, classPos);
				int startNamePos = (classPos < 0) ? 0 : classPos + 2;
				int mainPos = parmString.indexOf("@");
				String concatName;
				if (mainPos > 0)
					concatName = parmString.substring(startNamePos, mainPos);
				else
					concatName = parmString.substring(startNamePos);
				// A "[]" marks a list parameter, and the last two characters are cut from the
				// stored name.
				int listPos = concatName.indexOf("[]");
				String name = (listPos < 0) ? concatName : concatName
						.substring(0, concatName.length() - 2);
				// A name repeated across sections shares one entry; the list flag and class name
				// are overwritten by each later spec, while each section sets its own attribute
				// list.
				PMAPIEntry apiE = (PMAPIEntry) table.get(name);
				if (apiE == null) {
					apiE = new PMAPIEntry(name);
					table.put(name, apiE);
				}
				apiE.setListParm((listPos >= 0));
				apiE.setClassName(className);
				String getParms[];
				if (mainPos >= 0) {
					int startGetPos = mainPos + 1;
					Vector vParm = new Vector(10);
					while (true) {
						int endGetPos = parmString.indexOf(",", startGetPos);
						if (endGetPos < 0) {
							vParm.addElement(parmString.substring(startGetPos));
							break;
						}
						vParm.addElement(parmString.substring(startGetPos,
								endGetPos));
						startGetPos = endGetPos + 1;
					}
					getParms = new String[vParm.size()];
					for (int i = 0; i < getParms.length; i++)
						getParms[i] = (String) vParm.elementAt(i);
				} else if (className == null) { // Untyped
					getParms = new String[1];
					getParms[0] = name;
				} else
					getParms = null;
				if (type == REQ)
					apiE.setRequired(getParms);
				else if (type == IFD)
					apiE.setIfDirty(getParms);
				else if (type == SUB)
					apiE.setSubscribes(getParms);
				if (!halt)
					startParmPos = endParmPos + 1;
			}
			position = endPos + 1;
		}
	}

	public Enumeration parameters() {
		return table.elements();
	}

}
