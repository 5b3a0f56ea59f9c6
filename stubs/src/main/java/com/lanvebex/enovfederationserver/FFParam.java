/* Stand-in for the federation server's FFParam (the federation server can't be had here):
 * a named input parameter of a request. */
package com.lanvebex.enovfederationserver;

public class FFParam {
	private String name;
	private String value;

	public FFParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
