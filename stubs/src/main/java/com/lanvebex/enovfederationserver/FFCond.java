/* Stand-in for the federation server's FFCond (the federation server can't be had here):
 * a condition of a request, attributes that must equal their values, joined by its type. */
package com.lanvebex.enovfederationserver;

import java.util.Vector;

public class FFCond {
	private String type;
	private Vector atts = new Vector();
	private Vector conds = new Vector();

	public FFCond(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public Vector getAtts() {
		return atts;
	}

	public Vector getConds() {
		return conds;
	}

	public void addAtt(FFAtt att) {
		atts.add(att);
	}

	/** The condition as an LDAP filter, e.g. (&(a=1)(b=2)). */
	public String toLDAP() {
		StringBuffer sb = new StringBuffer("(").append("OR".equalsIgnoreCase(type) ? "|" : "&");
		for (int i = 0; i < atts.size(); i++) {
			FFAtt att = (FFAtt) atts.get(i);
			sb.append("(").append(att.getName()).append("=").append(att.getValue().getValue()).append(")");
		}
		for (int i = 0; i < conds.size(); i++) {
			sb.append(((FFCond) conds.get(i)).toLDAP());
		}
		return sb.append(")").toString();
	}
}
