/*
 * Runs one GDPP session over a socket. The constructor reads the settings, with defaults for
 * missing keys, and starts a daemon thread that logs in and then reads frames for as long as the
 * socket works, passing each to onReceive. Login success or failure reaches callers through
 * available, getError and waitAvailable, which share state guarded by this object's monitor.
 * Incoming replies go to the child registered under their sequence id; everything else starts a
 * new GDPPTransaction child that listeners learn about through a CHILD_CREATED event.
 */
package com.ralvoria.comm.gdpp;

import com.ralvoria.comm.PEvent;
import com.ralvoria.comm.PException;
import com.ralvoria.comm.PLayer;
import com.ralvoria.comm.PMessage;
import com.ralvoria.comm.gdpp.message.GDPPConnectMessage;
import com.ralvoria.comm.gdpp.message.GDPPConnectRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;
import com.ralvoria.util.Args;

import java.io.IOException;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GDPPConnection extends PLayer {
	private static final Log _log = LogFactory.getLog(GDPPConnection.class);

	private String host;

	private int port;

	private String sourceAddr;

	private String sharedSecret;

	private int transactionTimeout;

	private Socket socket;

	private GDPPWriter out;

	/**
	 * Volatile because the connection thread writes it while available() reads it without locking.
	 */
	private volatile boolean available = false;

	/**
	 * Keeps the first failure text only; setState never replaces a non-null value.
	 */
	private volatile String error;

	public GDPPConnection(Args args) {
		super(null);
		host = args.get("host", "127.0.0.1");
		port = args.get("port", 7890);
		sourceAddr = args.get("source-addr", "");
		sharedSecret = args.get("shared-secret", "");
		transactionTimeout = args.get("transaction-timeout", 10000);

		// On a daemon thread, so the constructor returns at once and the thread does not keep the
		// JVM alive; callers use waitAvailable to learn the outcome.
		Thread t = new Thread(new Runnable() {
			public void run() {
				connect();
			}
		}, "GDPPConnection");
		t.setDaemon(true);
		t.start();
	}

	private void connect() {
		try {
			socket = new Socket(host, port);
			out = new GDPPWriter(socket.getOutputStream());
			GDPPReader in = new GDPPReader(socket.getInputStream());
			out.write(new GDPPConnectMessage(sourceAddr, sharedSecret));
			PMessage rep = in.read();
			// Only a ConnectRep with status 0 counts as success; any other reply falls through to
			// the refusal text below, which includes the reply's toString, e.g. ending in
			// "status=3".
			if (rep instanceof GDPPConnectRepMessage
					&& ((GDPPConnectRepMessage) rep).getStatus() == 0) {
				setState(true, null);
				// This loop exits only by an IOException, so the refusal line below is reached
				// only when login fails; null frames are skipped.
				while (true) {
					PMessage msg = in.read();
					if (msg != null) {
						onReceive(msg);
					}
				}
			}
			setState(false, "login refused: " + rep);
		} catch (IOException e) {
			setState(false, e.toString());
		}
	}

	private synchronized void setState(boolean available, String error) {
		this.available = available;
		// Only the first non-null error is kept; notifyAll wakes any waitAvailable caller.
		if (this.error == null) {
			this.error = error;
		}
		notifyAll();
		_log.info("GDPPConnection available=" + available + ", error=" + this.error);
	}

	public synchronized void waitAvailable() {
		// Waits once, for at most transactionTimeout ms, and only while no outcome is known.
		if (!available && error == null) {
			try {
				wait(transactionTimeout);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller still sees it.
				Thread.currentThread().interrupt();
			}
		}
		// With no outcome after the wait, the error becomes "login timed out"; a later successful
		// login sets available but keeps this error.
		if (!available && error == null) {
			error = "login timed out";
		}
	}

	public boolean available() {
		return available;
	}

	public String getError() {
		return error;
	}

	public int getTransactionTimeout() {
		return transactionTimeout;
	}

	public PLayer createChild() {
		return new GDPPTransaction(this);
	}

	public void send(PMessage message) throws PException {
		try {
			out.write(message);
		} catch (IOException e) {
			throw new PException(e.toString());
		}
	}

	public void onReceive(PMessage message) {
		GDPPMessage msg = (GDPPMessage) message;
		// Only a negative command id is looked up among the children, by sequence id; a positive
		// id, or a negative one with no registered child, goes to a new transaction.
		PLayer child = msg.getCommandId() < 0 ? getChild(msg.getSequenceId()) : null;
		if (child != null) {
			child.onReceive(msg);
		} else {
			child = createChild();
			child.onReceive(msg);
			// Fired after the new child has handled the message.
			fireEvent(new PEvent(PEvent.CHILD_CREATED, child));
		}
	}

	public void close() {
		// Passing a null error keeps any earlier error; a failure while closing the socket is
		// ignored.
		setState(false, null);
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {}
	}
}
