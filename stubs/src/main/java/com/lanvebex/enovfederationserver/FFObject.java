/* Stand-in for the federation server's FFObject (the federation server can't be had here):
 * one object of a reply, of a type and an application, with its attributes. */
package com.lanvebex.enovfederationserver;

import java.util.Vector;

public class FFObject {
	private String type;
	private String app;
	private Vector atts = new Vector();

	public FFObject(String type) {
		this.type = type;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void addAtt(FFAtt att) {
		atts.add(att);
	}

	public Vector getAtts() {
		return atts;
	}

	public String toText() {
		StringBuffer sb = new StringBuffer(type).append(" (").append(app).append(")\n");
		for (int i = 0; i < atts.size(); i++) {
			sb.append("  ").append(((FFAtt) atts.get(i)).toText()).append("\n");
		}
		return sb.toString();
	}
}
