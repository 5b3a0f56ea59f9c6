package com.lanvebex.enovffadapterpm.datalayer;

import java.util.Vector;

/**
 * An instance of this class conveys communication results from the PM server to
 * the application. When operations are done on Documents - especially those
 * that are multi-step and rely on the processing results from previous
 * operations - it is useful to collect all results of those multiple operations
 * and store them in a single return code. This is exactly what a Return code
 * is.
 * 
 */
public class PMReturnCode {

	private int number;
	private PMDataLayer dl;
	/**
	 * Messages are stored untranslated; translation happens in getMessage, using dl.
	 */
	private Vector messages;

	/**
	 * the constructor for ReturnCode.
	 * 
	 * @param number
	 *            integer representing the value of this return code
	 */
	public PMReturnCode(int number) {
		this(number, PMDataLayer.getDefaultDL());
	}

	public PMReturnCode(int number, PMDataLayer dl) {
		this.messages = new Vector(10);
		this.number = number;
		this.dl = dl;
	}

	/**
	 * adds a message to the list of messages for this return code.
	 * 
	 * @param errorID
	 *            the id of the message
	 * @param repIDs
	 *            array of replacement IDs
	 * @param replacements
	 *            array of replacement tokens
	 */
	public void addMessage(String errorID, String[] repIDs, String[] replacements) {
		PMRCMessage msg = new PMRCMessage(errorID, repIDs, replacements);
		messages.addElement(msg);
	}

	/**
	 * adds a message given as plain text.
	 */
	public void addMessage(String text) {
		PMRCMessage msg = new PMRCMessage(text);
		messages.addElement(msg);
	}

	/**
	 * returns the translated text of the message whose index is pos.
	 */
	public String getMessage(int pos) {
		PMRCMessage msg = (PMRCMessage) messages.elementAt(pos);
		return msg.getTranslation(dl);
	}

	/**
	 * gets the number of error messages currently associated with this return
	 * code.
	 * 
	 * @return the number of error messages
	 */
	public int getMessageCount() {
		return messages.size();
	}

	/**
	 * returns the number for this return code.
	 * 
	 * @return error number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * Messages are joined with newlines. A message with no text found appears as "null".
	 */
	public String toString() {
		String str = "";

		for (int i = 0; i < getMessageCount(); i++) {
			if (i > 0)
				str += "\n";

			str += getMessage(i);
		}
		return str;
	}
}
