/* Stand-in for a PM (PowerMax / ENOVIA 3) server product, which can't be had here: its daemon,
 * its server and the client DCM agent that places extracted files. It speaks the socket
 * protocol of the adapter's data layer and answers from the plain text files of its data
 * folder (pm.txt: configurations and users; <Class>.txt: a class, its methods and rows).
 * Usage: PMServerStandIn <data folder> <daemon port>
 */
package pmstandin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PMServerStandIn {
	private static final int RQ_LOGON = 0, RQ_CONFIGLIST = 2;
	private static final int RTN_UNKNOWNUSER = 1, RTN_PASSWORDSEED = 2, RTN_PROGRAMNUM = 4;
	private static final int METHOD_CALL = 0, CLASS_DEF = 1, TERMINATE = 2;

	/** A class of the data: its names, methods (name to code and API string) and rows. */
	static class PMClass {
		String longName, shortName;
		Map<String, String[]> methods = new LinkedHashMap<>();
		List<String> columns = new ArrayList<>();
		List<Map<String, String>> rows = new ArrayList<>();
	}

	/** A parameter of a method call: a list query or rows of cells. */
	static class Parm {
		String select, orderBy;
		List<String> wheres = new ArrayList<>();
		List<Map<String, String>> rows = new ArrayList<>();
	}

	private final File dataDir;
	private final List<String> configs = new ArrayList<>();
	private final List<String> users = new ArrayList<>();
	private final Map<String, PMClass> classes = new HashMap<>();
	private final ServerSocket daemon;
	private final ServerSocket server;
	private int reports = 0;

	public PMServerStandIn(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		for (File f : dataDir.listFiles()) {
			if (f.getName().endsWith(".txt")) {
				load(f);
			}
		}
		InetAddress loopback = InetAddress.getLoopbackAddress();
		daemon = new ServerSocket(port, 50, loopback);
		server = new ServerSocket(0, 50, loopback);
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.out.println("Usage: PMServerStandIn <data folder> <daemon port>");
			return;
		}
		PMServerStandIn pm = new PMServerStandIn(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("PM stand-in: daemon on port " + pm.getPort() + ", server on port " + pm.server.getLocalPort());
		pm.serve(pm.daemon, true);
		pm.accept(pm.server, false);
	}

	public int getPort() {
		return daemon.getLocalPort();
	}

	/** Serves the daemon and the server ports on background threads. */
	public void start() {
		serve(daemon, true);
		serve(server, false);
	}

	private void serve(ServerSocket ss, boolean isDaemon) {
		Thread t = new Thread(() -> accept(ss, isDaemon));
		t.setDaemon(true);
		t.start();
	}

	private void accept(ServerSocket ss, boolean isDaemon) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				Thread t = new Thread(() -> serve(s, isDaemon));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void load(File f) throws IOException {
		PMClass cls = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.ISO_8859_1)) {
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			String rest = w.length > 1 ? w[1] : "";
			if (w[0].equals("config")) {
				configs.addAll(Arrays.asList(rest.split("\\s+")));
			} else if (w[0].equals("user")) {
				users.add(rest);
			} else if (w[0].equals("class")) {
				cls = new PMClass();
				String[] names = rest.split("\\s+");
				cls.longName = names[0];
				cls.shortName = names[1];
				classes.put(cls.longName, cls);
				classes.put(cls.shortName, cls);
			} else if (w[0].equals("method")) {
				String[] m = rest.split("\\s+", 3);
				cls.methods.put(m[0], new String[] { m[1], m.length > 2 ? m[2] : "" });
			} else if (w[0].equals("columns")) {
				cls.columns.addAll(Arrays.asList(rest.split("\\|", -1)));
			} else if (w[0].equals("row")) {
				String[] v = rest.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < cls.columns.size(); i++) {
					row.put(cls.columns.get(i), i < v.length ? v[i].trim() : "");
				}
				cls.rows.add(row);
			}
		}
	}

	private void serve(Socket s, boolean isDaemon) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			if (isDaemon) {
				daemonRequest(in, out);
			} else {
				while (true) {
					int type = in.readInt();
					if (type != METHOD_CALL && type != CLASS_DEF && type != TERMINATE) {
						return; // no license check, nor any other request, is answered
					}
					String packet = readSized(in);
					String answer = type == CLASS_DEF ? classDef(new Reader(packet))
							: type == METHOD_CALL ? methodCall(new Reader(packet)) : "";
					out.writeInt(0);
					writeSized(out, answer);
					out.flush();
					if (type == TERMINATE) {
						return;
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private void daemonRequest(DataInputStream in, DataOutputStream out) throws IOException {
		int request = in.readInt();
		if (request == RQ_CONFIGLIST) {
			writeSized(out, String.join(" ", configs));
		} else if (request == RQ_LOGON) {
			in.readInt();
			in.readInt();
			in.readInt();
			String[] logon = new String[5]; // client IP, display, user, config, options
			for (int i = 0; i < logon.length; i++) {
				logon[i] = readSized(in);
			}
			for (int n = in.readInt(); n > 0; n--) {
				readSized(in);
			}
			out.writeInt(RTN_PASSWORDSEED);
			out.write(new byte[] { 'P', 'M' });
			out.flush();
			in.readInt();
			readSized(in); // the encrypted password
			if (!users.contains(logon[2])) {
				out.writeInt(RTN_UNKNOWNUSER);
			} else {
				out.writeInt(RTN_PROGRAMNUM);
				out.writeInt(1);
				out.writeInt(1);
				out.writeInt(server.getLocalPort());
				out.write(server.getInetAddress().getAddress());
			}
		}
		out.flush();
	}

	private static String readSized(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	private static void writeSized(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.writeInt(b.length);
		out.write(b);
	}

	/** Reads the fields of a packet: each ends with ';', a string is "length;text;". */
	static class Reader {
		private final String p;
		private int pos = 0;

		Reader(String p) {
			this.p = p;
		}

		String ascii() {
			int end = p.indexOf(';', pos);
			String s = p.substring(pos, end);
			pos = end + 1;
			return s;
		}

		int integer() {
			return Integer.parseInt(ascii());
		}

		String string() {
			int len = integer();
			String s = p.substring(pos, pos + len);
			pos += len + 1;
			return s;
		}
	}

	/** Builds the fields of a packet. */
	static class Writer {
		private final StringBuilder sb = new StringBuilder();

		Writer ascii(Object s) {
			sb.append(s).append(';');
			return this;
		}

		Writer string(String s) {
			return ascii(s.length()).ascii(s);
		}

		Writer rc(int number, String text) {
			ascii(number).ascii(text == null ? 0 : 1);
			return text == null ? this : ascii("pmsi000").ascii(0).string(text);
		}

		/** A DATA return of rows that share the given names. */
		Writer data(String name, List<String> names, List<Map<String, String>> rows) {
			ascii("DATA").ascii(name).ascii(names.size());
			names.forEach(this::ascii);
			ascii(names.size() * rows.size());
			for (Map<String, String> row : rows) {
				for (String n : names) {
					ascii(0).string(value(row, n));
				}
			}
			return ascii(0);
		}

		public String toString() {
			return sb.toString();
		}
	}

	private synchronized String classDef(Reader r) {
		PMClass cls = classes.get(r.ascii());
		Writer w = new Writer();
		if (cls == null) {
			return w.rc(-1, "Class not found").toString();
		}
		boolean withAttrs = r.integer() == 1;
		w.rc(0, null).ascii(0).ascii("").ascii(cls.longName).ascii(cls.shortName);
		w.ascii(withAttrs ? cls.columns.size() : 0);
		if (withAttrs) {
			cls.columns.forEach(w::ascii);
		}
		w.ascii(cls.methods.size());
		cls.methods.forEach((name, m) -> w.ascii(name).ascii(m[0]).string(m[1]));
		return w.toString();
	}

	private synchronized String methodCall(Reader r) throws IOException {
		PMClass cls = classes.get(r.ascii());
		String method = r.ascii();
		Map<String, Parm> parms = new HashMap<>();
		for (int n = r.integer(); n > 0; n--) {
			Parm parm = new Parm();
			String subType = r.ascii();
			String name = "object";
			if (subType.equals("STOP")) {
				parm.select = r.ascii();
				for (int i = r.integer(); i > 0; i--) {
					parm.wheres.add(r.string());
				}
				parm.orderBy = r.ascii();
				r.integer();
			} else if (subType.equals("STNX")) {
				r.ascii();
				r.integer();
			} else if (subType.equals("STCL")) {
				r.ascii();
			} else {
				name = r.ascii();
				r.ascii();
				for (int rows = r.integer(); rows > 0; rows--) {
					Map<String, String> row = new LinkedHashMap<>();
					for (int cells = r.integer(); cells > 0; cells--) {
						String attr = r.ascii();
						r.integer();
						row.put(attr, r.string());
					}
					parm.rows.add(row);
				}
			}
			parms.put(name, parm);
		}
		Writer w = new Writer().ascii("");
		if (cls == null || !cls.methods.containsKey(method)) {
			return w.rc(-1, "Method " + method + " not found").ascii(0).toString();
		}
		Parm object = parms.get("object");
		if (method.equals("cl_open_list")) {
			return openList(cls, object, w);
		} else if (method.equals("cl_extract_dflts") || method.equals("cl_open_object")) {
			Map<String, String> sent = object.rows.get(0);
			Map<String, String> row = cls.rows.stream().filter(candidate -> sent.entrySet().stream()
					.allMatch(e -> value(candidate, e.getKey()).equals(e.getValue().trim()))).findFirst().orElse(null);
			if (row == null) {
				return w.rc(-1, cls.longName + " " + sent.values() + " not found").ascii(0).toString();
			}
			return w.rc(0, null).ascii(1).data("object", cls.columns, List.of(row)).toString();
		} else if (method.equals("cl_extract_doc")) {
			Map<String, String> doc = object.rows.get(0);
			Map<String, String> row = find(cls, "db_object_id", doc.get("db_object_id"));
			File vault = new File(new File(dataDir, "vault"), row == null ? "" : row.get("doc_primary_fmt@handle"));
			if (row == null || !vault.isFile()) {
				return w.rc(-1, "Document " + doc.get("db_object_id") + " has no vault file").ascii(0).toString();
			}
			File dir = new File(doc.get("doc_primary_fmt@directory"));
			dir.mkdirs();
			Files.copy(vault.toPath(), new File(dir, vault.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return w.rc(0, null).ascii(0).toString();
		} else if (method.equals("cl_get_usage")) {
			String item = object.rows.get(0).get("logical_key@item_number").trim();
			return returnWhere(w, "usg_stream_oid", "&=(logical_key@item_number,'" + item + "')");
		} else if (method.equals("cl_gen_report")) {
			Map<String, String> report = object.rows.get(0);
			String item = report.getOrDefault("itm_str", "");
			if (find(classes.get("ItemEngineeringData"), "logical_key@item_number", item) == null) {
				return w.rc(-1, "Item " + item + " not found").ascii(0).toString();
			}
			String level = report.getOrDefault("structure_level", "");
			int depth = level.isEmpty() || level.equalsIgnoreCase("All") ? Integer.MAX_VALUE : Integer.parseInt(level);
			String id = "R" + (++reports);
			explode(classes.get("IndentedRetrievalStrmElm"), id, item, null, 1, 0, depth);
			return returnWhere(w, "ind_stream_oid", "&=(report_id,'" + id + "')");
		}
		return w.rc(-1, "Method " + method + " is not served by the stand-in").ascii(0).toString();
	}

	private String returnWhere(Writer w, String name, String where) {
		w.rc(0, null).ascii(1);
		return w.data(name, List.of(name), List.of(Map.of(name, where))).toString();
	}

	/**
	 * Adds the indented BOM explosion of an item, from its Component rows, as stream elements;
	 * usage is the Component row that uses the item (null for the exploded item itself).
	 */
	private void explode(PMClass elements, String id, String item, Map<String, String> usage, double quantity,
			int level, int depth) {
		Map<String, String> itemRow = find(classes.get("ItemEngineeringData"), "logical_key@item_number", item);
		Map<String, String> e = new LinkedHashMap<>();
		e.put("report_id", id);
		e.put("seqnum", String.valueOf(elements.rows.size() + 1));
		e.put("db_object_id", id + "." + e.get("seqnum"));
		e.put("elm_type", "ITEM");
		e.put("level", String.valueOf(level));
		e.put("item_num", item);
		e.put("cmp_par_item", usage == null ? "" : usage.get("logical_key@item_number"));
		e.put("cmp_seq_num", usage == null ? "" : usage.get("logical_key@comp_seq_nm"));
		if (usage != null) {
			e.put("quantity", usage.get("usage"));
			e.put("uom", usage.get("measur_obj@virtual_unit_id"));
			e.put("ec_number", usage.get("add_ec"));
		}
		e.put("accumulative_quantity", new java.math.BigDecimal(quantity).stripTrailingZeros().toPlainString());
		if (itemRow != null) {
			e.put("ieng_name", itemRow.get("name"));
			e.put("ieng_desc", itemRow.get("description"));
			e.put("rev_lev", itemRow.get("rev_level"));
			e.put("istatus", itemRow.get("ai_status"));
			e.put("item_type@curr_key", itemRow.get("item_type"));
		}
		elements.rows.add(e);
		if (level >= depth) {
			return;
		}
		List<Map<String, String>> components = new ArrayList<>();
		for (Map<String, String> c : classes.get("Component").rows) {
			if (c.get("logical_key@item_number").equals(item)) {
				components.add(c);
			}
		}
		components.sort(Comparator.comparing(c -> c.get("logical_key@comp_seq_nm")));
		for (Map<String, String> c : components) {
			explode(elements, id, c.get("logical_key@comp_item_number"), c,
					quantity * Double.parseDouble(c.get("usage")), level + 1, depth);
		}
	}

	private static Map<String, String> find(PMClass cls, String attr, String value) {
		for (Map<String, String> row : cls.rows) {
			if (value(row, attr).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private String openList(PMClass cls, Parm list, Writer w) {
		List<Map<String, String>> rows = new ArrayList<>();
		try {
			for (Map<String, String> row : cls.rows) {
				boolean keep = true;
				for (String where : list.wheres) {
					keep &= Where.holds(where, row);
				}
				if (keep) {
					rows.add(row);
				}
			}
		} catch (RuntimeException e) {
			return w.rc(-1, "Invalid where clause: " + e.getMessage()).ascii(0).toString();
		}
		if (!list.orderBy.isEmpty()) {
			rows.sort(Where.order(list.orderBy));
		}
		if (rows.isEmpty()) {
			return w.rc(-600, null).ascii(0).toString();
		}
		w.rc(0, null).ascii(2).ascii("STOP").ascii("S" + (++reports)).ascii("").ascii(rows.size());
		return w.data("object", Arrays.asList(list.select.split(",")), rows).toString();
	}

	/** The value of an attribute of a row: '.' stands for '@', a missing attribute is empty. */
	static String value(Map<String, String> row, String attr) {
		String v = row.get(attr.trim().replace('.', '@'));
		return v == null ? "" : v;
	}
}
