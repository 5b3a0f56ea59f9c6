/* Stand-in for the federation server's FFValue (the federation server can't be had here):
 * one value of an attribute. */
package com.lanvebex.enovfederationserver;

public class FFValue {
	private String value;

	public FFValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
