/*
 * Wraps a managed connection as the CCI connection handle that is passed to actions. The one
 * working path is createInteraction: its interaction returns this handle, so an action can cast it
 * back and reach the managed connection and its data layer. Transactions, metadata, result-set
 * info and both execute calls throw NotSupportedException. Close drops the link, so
 * getManagedConnection returns null afterwards.
 */
package com.lanvebex.enovffadapterpm;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResultSetInfo;
import javax.resource.cci.ResourceWarning;

/** This class is the connection handle the actions reach their managed connection through.
 *  
 */

public class PMConnection implements Connection {
	private PMManagedConnection mc;

	public PMConnection(PMManagedConnection mc) {
		this.mc = mc;
	}

	public PMManagedConnection getManagedConnection() {
		return mc;
	}

	/* An Interaction that hands the actions this connection */
	public Interaction createInteraction() throws ResourceException {
		// The interaction holds no state of its own; Query.process casts getConnection() back to
		// PMConnection, so the interaction must come from this method.
		return new Interaction() {
			public Connection getConnection() {
				return PMConnection.this;
			}

			public void close() {
			}

			public boolean execute(InteractionSpec spec, Record input, Record output) throws ResourceException {
				throw new NotSupportedException("execute");
			}

			public Record execute(InteractionSpec spec, Record input) throws ResourceException {
				throw new NotSupportedException("execute");
			}

			public ResourceWarning getWarnings() {
				return null;
			}

			public void clearWarnings() {
			}
		};
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		throw new NotSupportedException("getLocalTransaction");
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("getMetaData");
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException("getResultSetInfo");
	}

	/**
	 * Only the handle's link is dropped; the managed connection itself is not destroyed here,
	 * which is left to PMManagedConnection.destroy.
	 */
	public void close() {
		mc = null;
	}
}
