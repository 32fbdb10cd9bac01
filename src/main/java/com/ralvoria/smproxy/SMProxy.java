/*
 * Client facade over one GDPP connection. The constructor opens it and registers an adapter that
 * answers server-initiated requests through the on* hooks. It then blocks until the connection is
 * usable or has failed. send runs one request-reply exchange on a fresh child transaction.
 * onDeliver and onCheck reply with result 0, onTerminate does nothing, and all three are public
 * and overridable.
 */
package com.ralvoria.smproxy;

import com.ralvoria.comm.PEventListener;
import com.ralvoria.comm.gdpp.GDPPConnection;
import com.ralvoria.comm.gdpp.GDPPTransaction;
import com.ralvoria.comm.gdpp.message.GDPPCheckMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckRespMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;
import com.ralvoria.util.Args;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SMProxy {
	private static final Log _log = LogFactory.getLog(SMProxy.class);

	private GDPPConnection conn;

	public SMProxy(Map args) {
		this(new Args(args));
	}

	public SMProxy(Args args) {
		conn = new GDPPConnection(args);
		PEventListener l = new GDPPEventAdapter(this);

		conn.addEventListener(l);
		conn.waitAvailable();
		// On failure the listener is removed and the connection closed before throwing, so the
		// caller never gets a half-open connection.
		if (conn.available() == false) {
			conn.removeEventListener(l);
			conn.close();
			_log.fatal("GDPPConnection create fail,destroy this connect,error=" + conn.getError());
			throw new IllegalStateException(conn.getError());
		} else {
			_log.info("GDPPConnection create success.");
		}
	}

	public GDPPMessage send(GDPPMessage message) throws IOException {

		if (message == null)
			return null;

		GDPPMessage response = null;

		GDPPTransaction t = (GDPPTransaction) conn.createChild();

		try {
			t.send(message);
			// The response is null if no reply arrives within the transaction timeout; finally
			// closes the transaction even when send throws.
			t.waitResponse();

			response = t.getResponse();
		} finally {
			t.close();
		}

		return response;
	}

	public void onTerminate() {}

	public GDPPMessage onDeliver(GDPPDeliverMessage msg) {
		return new GDPPDeliverRepMessage(msg.getMsgId(), 0);
	}

	public GDPPMessage onCheck(GDPPCheckMessage msg) {
		return new GDPPCheckRespMessage(msg.getCheckMsgId(), 0);
	}

	public void close() {
		conn.close();
	}

	public GDPPConnection getConn() {
		return conn;
	}

	public String getConnState() {
		return conn.getError();
	}

}
