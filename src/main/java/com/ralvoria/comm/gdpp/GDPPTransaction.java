/*
 * Pairs an outgoing message with its reply on a parent connection layer. send stamps the current
 * sequence id onto the message before passing it to parent. onReceive stores the incoming message,
 * adopts its sequence id and wakes threads blocked in waitResponse. waitResponse waits at most the
 * connection's transaction timeout. Incoming and outgoing messages are logged, except for a few
 * excluded command ids.
 */
package com.ralvoria.comm.gdpp;

import com.ralvoria.comm.PException;
import com.ralvoria.comm.PLayer;
import com.ralvoria.comm.PMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;
import com.ralvoria.util.Debug;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GDPPTransaction extends PLayer {
	private static final Log _log = LogFactory.getLog(GDPPTransaction.class);

	private GDPPMessage receive;

	/**
	 * Starts from the inherited id and is replaced by a received message's sequence id, so a reply
	 * sent on a transaction that received a request reuses the peer's id.
	 */
	private int sequenceId = id;

	public GDPPTransaction(PLayer connection) {
		super(connection);
	}

	public synchronized void onReceive(PMessage msg) {
		receive = (GDPPMessage) msg;
		sequenceId = receive.getSequenceId();

		if (GDPPConstant.debug)
			Debug.dump(receive.toString());

		// 提交、上行和心跳的响应消息不记录日志
		if (receive.getCommandId() != -2147483644
				&& receive.getCommandId() != -2147483643
				&& receive.getCommandId() != -2147483640) {
			_log.info(receive.toString());
		}

		notifyAll();
	}

	public void send(PMessage message) throws PException {
		GDPPMessage mes = (GDPPMessage) message;

		mes.setSequenceId(sequenceId);
		parent.send(message);

		if (GDPPConstant.debug)
			Debug.dump(mes.toString());

		// 提交、上行和心跳消息不记录日志
		if (mes.getCommandId() != 4
				&& mes.getCommandId() != 5
				&& mes.getCommandId() != 8) {
			_log.info(mes.toString());
		}
	}

	public GDPPMessage getResponse() {
		return this.receive;
	}

	public synchronized void waitResponse() {

		// The check runs under the same lock as onReceive, so a reply stored before this call is
		// not missed; a timeout or interrupt leaves receive null.
		if (receive == null) {
			try {
				wait(((GDPPConnection) parent).getTransactionTimeout());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public int getSequenceId() {
		return sequenceId;
	}
}
