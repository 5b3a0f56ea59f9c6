/* Stand-in for the federation server's FFData (the federation server can't be had here):
 * binary data returned with a reply. */
package com.lanvebex.enovfederationserver;

public class FFData {
	private byte[] bytes;

	public FFData(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}
