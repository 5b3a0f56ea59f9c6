/*
 * Holds one return-code message, either as ready text or as an error id with parallel arrays of
 * placeholder ids and their replacement values. getTranslation fetches the id's template from the
 * data layer, expands XLAT lookups through the application, substitutes each placeholder, and
 * stores the result in text so later calls return it directly.
 */
package com.lanvebex.enovffadapterpm.datalayer;

/**
 * a simple container class for a Return Code message retrieved from the PM
 * server.
 * <p>
 * 
 */
class PMRCMessage {
	String id;
	String[] repIDs;
	String[] reps;
	String text;

	PMRCMessage(String id, String[] repIDs, String[] reps) {
		this.id = id;
		this.repIDs = repIDs;
		this.reps = reps;
	}

	PMRCMessage(String text) {
		this.text = text;
	}

	public String getTranslation(PMDataLayer dl) {
		String str;

		PMApplicationInterface app = dl.getApplication();

		if (text != null)
			return text;

		str = dl.getErrorMessageText(id);
		// A missing template leaves text null, so a later call looks the id up again.
		if (str == null)
			return null;

		// First, take care of any lookup tables in this error and
		// replace them with the application's response
		str = replaceXlatTables(str, app);

		if (repIDs != null) {
			for (int i = 0; i < repIDs.length; i++) {
				int pos = str.indexOf(repIDs[i]);
				// Rescans from the start after each replacement, so every occurrence is replaced;
				// with repIDs[i] "%1" and reps[i] "A", "x %1 y %1" becomes "x A y A".
				while (pos >= 0) {
					str = str.substring(0, pos) + reps[i] +
							str.substring(pos + repIDs[i].length());
					pos = str.indexOf(repIDs[i]);
				}
			}
		}
		text = str;
		return text;
	}

	private String replaceXlatTables(String str, PMApplicationInterface app) {
		final String xlatStart = "<XLAT=";
		int startPos, nxtPos, len;
		int xlatKeyIndex;
		String xlatKey, xlatVal;

		// Each pass replaces "<XLAT=key>", the spaces after it and the placeholder id that follows
		// with app.getExternal(key, that placeholder's value); "<XLAT=K> %1" becomes
		// getExternal("K", reps[0]).
		for (startPos = str.indexOf(xlatStart); startPos >= 0; startPos = str
				.indexOf(xlatStart)) {
			nxtPos = str.indexOf(">", startPos);
			xlatKey = str.substring(startPos + xlatStart.length(), nxtPos);
			len = 0;
			nxtPos += 1;
			while (str.charAt(nxtPos) == ' ') {
				nxtPos++;
				len++;
			}
			xlatKeyIndex = -1;
			String remain = str.substring(nxtPos);
			for (int i = 0; repIDs != null && i < repIDs.length; i++) {
				if (remain.startsWith(repIDs[i])) {
					len += repIDs[i].length();
					xlatKeyIndex = i;
					break;
				}
			}
			xlatVal = app.getExternal(xlatKey, reps[xlatKeyIndex]);
			str = str.substring(0, startPos) + xlatVal +
					str.substring(startPos + xlatStart.length() + xlatKey.length() + ">".length()
							+ len);
		}
		return str;
	}
}
