/*
 * Answers requests the server starts on the connection. For each new child transaction it reads
 * the received message and builds a reply for terminate, heartbeat, deliver and check commands. It
 * then sends that reply and closes the transaction.
 */
package com.ralvoria.smproxy;

import com.ralvoria.comm.PEventAdapter;
import com.ralvoria.comm.PException;
import com.ralvoria.comm.PLayer;
import com.ralvoria.comm.gdpp.GDPPConnection;
import com.ralvoria.comm.gdpp.GDPPTransaction;
import com.ralvoria.comm.gdpp.message.GDPPActiveRepMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;
import com.ralvoria.comm.gdpp.message.GDPPTerminateRepMessage;

class GDPPEventAdapter extends PEventAdapter{
	private SMProxy smProxy = null;
	private GDPPConnection conn = null;
	
	public GDPPEventAdapter(SMProxy smProxy)
	{
		this.smProxy = smProxy;
		this.conn = smProxy.getConn();
	}
	
	public void childCreated(PLayer child){
		GDPPTransaction t = (GDPPTransaction)child;
		GDPPMessage msg = t.getResponse();
		
		GDPPMessage resmsg = null;
		
		if(msg.getCommandId() == 2)
		{
			//服务器发起Terminate请求CP终止连接
			resmsg = new GDPPTerminateRepMessage();
			smProxy.onTerminate();
		}else if(msg.getCommandId() == 8)//心跳检测
		{	
			resmsg = new GDPPActiveRepMessage(0);			
		}else if(msg.getCommandId() == 5)
		{
			//上行
			resmsg = smProxy.onDeliver((GDPPDeliverMessage) msg);	
		}else if (msg.getCommandId() == 38)
		{
			//核对
			resmsg = smProxy.onCheck((GDPPCheckMessage) msg);	
		}
		else
		{
			// Unknown commands get no reply; the transaction is only closed.
			t.close();
		}
		
		// A null reply from onDeliver or onCheck also skips sending and leaves the transaction
		// open.
		if (resmsg != null)
		{
			try {
				t.send(resmsg);
			} catch (PException e) {
				e.printStackTrace();
			}
			t.close();			
		}
		
		// The connection is closed only after the terminate reply has been sent.
		if (msg.getCommandId() == 2)
		{
			conn.close();			
		}
	}
}
