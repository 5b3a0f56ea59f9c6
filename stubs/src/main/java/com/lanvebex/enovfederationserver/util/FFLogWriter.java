/* Stand-in for the federation server's FFLogWriter (the federation server can't be had here):
 * appends lines to its log file, which is opened only once something is written. */
package com.lanvebex.enovfederationserver.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FFLogWriter {
	private String file;
	private PrintWriter out;

	public FFLogWriter(String file) {
		this.file = file;
	}

	public synchronized void println(Object line) {
		try {
			if (out == null) {
				out = new PrintWriter(new FileWriter(file, true), true);
			}
			out.println(line);
		} catch (IOException e) {
			System.err.println(line);
		}
	}
}
