package com.lanvebex.enovffadapterpm.datalayer;

import com.lanvebex.enovffadapterpm.tools.Tool;

import java.util.Locale;

/**
 * Low level class for parsing packets received from the PM Server. Reads
 * predetermined packet signatures as defined in the PM API.
 * <p>
 * 
 */
class PMPacketReader {
	private String packet;
	int cursor = 0;
	private Locale loc;

	public PMPacketReader(String str) {
		packet = str;
		PMApplicationInterface app = PMDataLayer.getDefaultDL().getApplication();
		loc = app.getLocale();
	}

	/**
	 * reads an ascii string from the packet and advances the cursor past the
	 * string.
	 */
	public String readAscii() {
		// Fields end with ';', and one must follow the cursor or substring throws.
		int pos = packet.indexOf(";", cursor);
		String ret = packet.substring(cursor, pos);
		cursor = pos + 1;
		return ret;
	}

	/**
	 * reads an int from the packet and advances the cursor past the int.
	 */
	public int readInt() {
		// A field that does not parse as an int reads as 0.
		int num = 0;
		String numStr;
		numStr = readAscii();
		try {
			num = Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
		}
		return num;
	}

	/**
	 * reads a long from the packet and advances the cursor past the long.
	 */
	public long readLong() {
		long num = Long.parseLong(readAscii());
		return num;
	}

	/**
	 * reads a string from the packet and advances the cursor past the string.
	 */
	public String readString() {
		// A length-prefixed field, so its text may contain ';'. The length is clipped to the
		// packet's end. In the Japanese locale the length counts double-byte characters twice, so
		// it is reduced by their count: length 7 with 2 such characters reads 5 characters. The
		// cursor then skips the trailing ';'.
		String tmp;
		int len = readInt();
		int nxt = cursor + len;

		if (nxt > packet.length())
			nxt = packet.length();
		tmp = packet.substring(cursor, nxt);

		if (loc.equals(Locale.JAPAN)) {
			int dbyte = Tool.countDoubleByte(tmp.toCharArray());

			if (dbyte > 0) {
				nxt = cursor + (len - dbyte);

				tmp = packet.substring(cursor, nxt);
			}
		}
		cursor = nxt + 1;

		return tmp;
	}

	/**
	 * reads a Return Code from the packet and advances the cursor past the RC.
	 * The returned RC will have the error messages associated with the RC.
	 */
	public PMReturnCode readRC(PMDataLayer dl) {
		int rc = readInt();
		PMReturnCode ret = new PMReturnCode(rc, dl);

		// Each message is an id, a replacement count, id/string pairs, then text. Non-empty text
		// is used as-is; otherwise the id with its replacements is used.
		int cnt = readInt();
		for (int i=0;i<cnt;i++) {
			String errID = readAscii();
			int repCnt = readInt();
			String[] repIDs = new String[repCnt];
			String[] reps = new String[repCnt];
			for (int j = 0; j < repCnt; j++) {
				repIDs[j] = readAscii();
				reps[j] = readString();
			}
			String text = readString();
			if (text.length() > 0)
				ret.addMessage(text);
			else
				ret.addMessage(errID, repIDs, reps);
		}
		return ret;
	}
}
