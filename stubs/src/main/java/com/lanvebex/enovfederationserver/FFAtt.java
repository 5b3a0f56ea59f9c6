/* Stand-in for the federation server's FFAtt (the federation server can't be had here):
 * a named attribute with its values. */
package com.lanvebex.enovfederationserver;

import java.util.Vector;

public class FFAtt {
	private String name;
	private Vector values = new Vector();

	public FFAtt(String name) {
		this.name = name;
	}

	public FFAtt(String name, String value) {
		this(name);
		addValue(new FFValue(value));
	}

	public String getName() {
		return name;
	}

	/** The first value, or null when there is none. */
	public FFValue getValue() {
		return values.isEmpty() ? null : (FFValue) values.get(0);
	}

	public void addValue(FFValue value) {
		values.add(value);
	}

	public String toText() {
		StringBuffer sb = new StringBuffer(name).append(" =");
		for (int i = 0; i < values.size(); i++) {
			sb.append(" ").append(((FFValue) values.get(i)).getValue());
		}
		return sb.toString();
	}
}
