/*
 * Puts the four positional arguments into the settings map, so fewer than four arguments make main
 * fail before any connection is tried. The anonymous SMProxy prints each Deliver, Check and
 * terminate callback and then calls the superclass method, so the default replies still go out.
 * After the batch answer, the main thread only polls and then closes the proxy.
 */
import com.ralvoria.comm.gdpp.message.GDPPBatchMessage;
import com.ralvoria.comm.gdpp.message.GDPPCheckMessage;
import com.ralvoria.comm.gdpp.message.GDPPDeliverMessage;
import com.ralvoria.comm.gdpp.message.GDPPMessage;
import com.ralvoria.smproxy.SMProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in (arguments: host port source-addr shared-secret), sends one batch and prints the answer,
 * then prints what the gateway sends until it terminates or Enter is pressed.
 */
public class ProxyExample {
	public static void main(String[] args) throws Exception {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("host", args[0]);
		settings.put("port", args[1]);
		settings.put("source-addr", args[2]);
		settings.put("shared-secret", args[3]);
		SMProxy proxy = new SMProxy(settings) {
			public GDPPMessage onDeliver(GDPPDeliverMessage msg) {
				System.out.println("delivered from " + msg.getSrcTerminalId() + ": " + msg.getMsgContent());
				return super.onDeliver(msg);
			}

			public GDPPMessage onCheck(GDPPCheckMessage msg) {
				System.out.println("check list " + msg);
				return super.onCheck(msg);
			}

			public void onTerminate() {
				System.out.println("terminated by the gateway");
				super.onTerminate();
			}
		};
		System.out.println("answer: " + proxy.send(new GDPPBatchMessage("B0001", 0, 0, "example", 1)));
		// Checked every 100 ms: the wait ends once the connection's available flag is false, or as
		// soon as any byte is waiting on standard input.
		while (proxy.getConn().available() && System.in.available() == 0) {
			Thread.sleep(100);
		}
		proxy.close();
	}
}
