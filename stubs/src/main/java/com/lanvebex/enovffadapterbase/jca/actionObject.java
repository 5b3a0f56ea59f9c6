/* Stand-in for the adapter base library's actionObject (the adapter base can't be had here):
 * the action the federation server finds by name and calls for a request. */
package com.lanvebex.enovffadapterbase.jca;

import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.util.FFLogWriter;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

public interface actionObject {
	void process(Interaction interaction, FFRequest request, FFGroup group,
			boolean verbose, boolean debug, FFLogWriter logWriter) throws ResourceException;
}
