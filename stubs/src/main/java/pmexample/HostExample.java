/* Host example: stands in for the federation server that loads the PM adapter (it can't be had
 * here). It reads the adapter's settings, creates the managed connection (log on), its
 * connection and an Interaction, builds a request from its arguments, finds the action class
 * by name and calls its process(...), prints the reply, then destroys the connection (log off).
 */
package pmexample;

import com.lanvebex.enovfederationserver.FFAtt;
import com.lanvebex.enovfederationserver.FFCond;
import com.lanvebex.enovfederationserver.FFGroup;
import com.lanvebex.enovfederationserver.FFParam;
import com.lanvebex.enovfederationserver.FFRequest;
import com.lanvebex.enovfederationserver.util.FFLogWriter;
import com.lanvebex.enovffadapterbase.jca.actionObject;
import com.lanvebex.enovffadapterpm.PMManagedConnection;
import com.lanvebex.enovffadapterpm.PMManagedConnectionFactory;
import com.lanvebex.enovffadapterpm.datalayer.PMDataLayer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;

public class HostExample {
	private static final String USAGE = "Usage: HostExample <settings file> configs\n"
			+ "       HostExample <settings file> <Action> <Target> [attr=value ...] [-p Name=value ...]"
			+ " [-o attr,attr,...] [-d output file]";

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println(USAGE);
			return;
		}
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(args[0])) {
			settings.load(in);
		}
		PMManagedConnection mc = factory(settings).createManagedConnection();
		try {
			if (args[1].equals("configs")) {
				System.out.println("Configurations: " + Arrays.asList(new PMDataLayer(mc).getServerConfigs()));
				return;
			}
			FFLogWriter logWriter = new FFLogWriter(settings.getProperty("LogFile", "PMConnector.log"));
			boolean debug = Boolean.parseBoolean(settings.getProperty("Debug", "false"));
			String[] request = Arrays.copyOfRange(args, 1, args.length);
			FFGroup group = process(mc, request, debug, logWriter);
			System.out.print(group.toText());
			int out = Arrays.asList(request).indexOf("-d");
			if (out >= 0 && group.getData() != null) {
				try (FileOutputStream file = new FileOutputStream(request[out + 1])) {
					file.write(group.getData().getBytes());
				}
				System.out.println("data written to " + request[out + 1]);
			}
		} finally {
			mc.destroy();
		}
	}

	/** The adapter's connection factory, with the settings set on it. */
	public static PMManagedConnectionFactory factory(Properties settings) {
		PMManagedConnectionFactory mcf = new PMManagedConnectionFactory();
		mcf.setPMServer(settings.getProperty("PMServer"));
		mcf.setPMPort(Integer.valueOf(settings.getProperty("PMPort", "6016")));
		mcf.setPMUser(settings.getProperty("PMUser"));
		mcf.setPMPassword(settings.getProperty("PMPassword"));
		mcf.setPMConfig(settings.getProperty("PMConfig"));
		mcf.setPMDCMClient(settings.getProperty("PMDCMClient"));
		mcf.setPMVaultPath(settings.getProperty("PMVaultPath"));
		return mcf;
	}

	/** Runs the action the request names, as the federation server would, and returns its reply. */
	public static FFGroup process(PMManagedConnection mc, String[] args, boolean debug, FFLogWriter logWriter)
			throws Exception {
		FFRequest request = request(args);
		Class<?> action = Class.forName("com.lanvebex.enovffadapterpm." + request.getAction());
		FFGroup group = new FFGroup();
		((actionObject) action.getDeclaredConstructor().newInstance())
				.process(mc.getConnection().createInteraction(), request, group, false, debug, logWriter);
		return group;
	}

	/** The request: action, target, condition attr=value pairs, -p parameters, -o output attributes. */
	static FFRequest request(String[] args) {
		FFRequest request = new FFRequest(args[0], args[1], "PM");
		FFCond cond = new FFCond("AND");
		String outputs = null;
		for (int i = 2; i < args.length; i++) {
			if (args[i].equals("-p")) {
				String[] p = args[++i].split("=", 2);
				request.addInputParam(new FFParam(p[0], p[1]));
			} else if (args[i].equals("-o")) {
				outputs = args[++i];
			} else if (args[i].equals("-d")) {
				i++;
			} else {
				String[] a = args[i].split("=", 2);
				cond.addAtt(new FFAtt(a[0], a[1]));
			}
		}
		if (!cond.getAtts().isEmpty()) {
			request.setCondition(cond);
		}
		// The output attributes are those of the linked object type, if one is given, else the target's.
		FFParam linked = request.getInputParam("LinkedObjectType");
		String type = linked != null ? linked.getValue() : request.getTarget();
		for (String att : outputs == null ? new String[0] : outputs.split(",")) {
			request.addOutputAtt(type, new FFAtt(att));
		}
		return request;
	}
}
