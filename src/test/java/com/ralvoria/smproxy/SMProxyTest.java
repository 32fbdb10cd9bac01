/*
 * Each test starts the Python gateway script with source address and secret arguments that match
 * the settings, and learns its port from the script's output. It drives the script by writing
 * commands to its standard input and checks the lines the script prints about the frames it sent
 * and received.
 */
package com.ralvoria.smproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvoria.comm.gdpp.message.GDPPBatchMessage;
import com.ralvoria.comm.gdpp.message.GDPPBatchRespMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckRespMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Each test runs SMProxy against its own stand-in gateway (stubs/gdpp_gateway.py). */
public class SMProxyTest {
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	private Process gateway;

	private BufferedReader output;

	private Map<String, Object> settings = new HashMap<String, Object>();

	/**
	 * Volatile because the proxy's callbacks may run on a thread other than the test's.
	 */
	private volatile GDPPDeliverMessage delivered;

	private volatile boolean terminated;

	@Before
	public void startGateway() throws IOException {
		gateway = new ProcessBuilder("python3", "stubs/gdpp_gateway.py", "0", "901234", "secret")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		output = new BufferedReader(new InputStreamReader(gateway.getInputStream(), "UTF-8"));
		// "listening on " is 13 characters, so substring(13) leaves only the port text.
		settings.put("port", expect("listening on ").substring(13));
		settings.put("source-addr", "901234");
		settings.put("shared-secret", "secret");
		// A number, not a string; Args reads it through toString as 1000 ms.
		settings.put("transaction-timeout", 1000);
	}

	@After
	public void stopGateway() {
		gateway.destroy();
	}

	private String expect(String prefix) throws IOException {
		String line;
		// Discards lines until one matches; readLine returns null once the stream ends, which then
		// throws.
		while (!(line = output.readLine()).startsWith(prefix)) {}
		return line;
	}

	// types a command at the stand-in; returns the Sequence_Id and message id of the frame it sent
	private String ids(String command, String frame) throws IOException {
		new PrintStream(gateway.getOutputStream(), true, "UTF-8").println(command);
		// Keeps "seq=N", plus a following "...msg_id=N" if present: e.g. "sent Deliver seq=5
		// msg_id=12 x" yields "seq=5 msg_id=12".
		return expect("sent " + frame).replaceAll(".*?(seq=\\d+( \\w*msg_id=\\d+)?).*", "$1");
	}

	private SMProxy login() {
		return new SMProxy(settings) {
			public GDPPMessage onDeliver(GDPPDeliverMessage msg) {
				delivered = msg;
				return super.onDeliver(msg);
			}

			// Records the call without calling super.
			public void onTerminate() {
				terminated = true;
			}
		};
	}

	@Test
	public void logsInOnlyWithTheSharedSecret() {
		SMProxy proxy = login();
		// A successful login leaves getConnState null.
		assertNull(proxy.getConnState());
		proxy.close();
		settings.put("shared-secret", "wrong");
		try {
			login();
			fail();
		} catch (IllegalStateException e) {
			// The refusal text built from the ConnectRep's toString carries the status.
			assertTrue(e.getMessage(), e.getMessage().contains("status=3"));
		}
	}

	@Test
	public void sendWaitsForTheAnswer() throws IOException {
		SMProxy proxy = login();
		GDPPBatchRespMessage resp = (GDPPBatchRespMessage) proxy.send(new GDPPBatchMessage("B1", 0, 0, "list", 1));
		assertEquals("sent BatchResp seq=1 msg_id=" + resp.getBathcMsgId() + " result=0", expect("sent BatchResp"));
		// A CheckResp gets no answer, so send returns null; the script logs it with the next
		// sequence id, 2.
		assertNull(proxy.send(new GDPPCheckRespMessage("C1", 0)));
		expect("CheckResp seq=2");
		Thread.currentThread().interrupt();
		// With the interrupt flag set, send still returns null and leaves the flag set;
		// Thread.interrupted then clears it.
		assertNull(proxy.send(new GDPPCheckRespMessage("C2", 0)));
		assertTrue(Thread.interrupted());
	}

	@Test
	public void answersTheGatewaysRequests() throws IOException {
		login();
		// Each reply must repeat the sequence id and message id of the request the script sent.
		assertEquals("DeliverRep " + ids("deliver 13800000000 10658 你好 hi", "Deliver") + " result=0", expect("DeliverRep"));
		assertEquals("13800000000", delivered.getSrcTerminalId());
		assertEquals("你好 hi", delivered.getMsgContent());
		assertEquals("CheckResp " + ids("check list 300", "Check") + " result=0", expect("CheckResp"));
		assertEquals("ActiveRep " + ids("active", "Active") + " reserved=0", expect("ActiveRep"));
	}

	@Test
	public void terminateClosesTheConnection() throws Exception {
		SMProxy proxy = login();
		assertEquals("TerminateRep " + ids("terminate", "Terminate"), expect("TerminateRep"));
		assertTrue(terminated);
		// Allows about 5 seconds, 50 checks of 100 ms, for the connection to become unavailable.
		for (int i = 0; i < 50 && proxy.getConn().available(); i++) {
			Thread.sleep(100);
		}
		assertFalse(proxy.getConn().available());
	}
}
