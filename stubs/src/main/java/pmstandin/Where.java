/* Part of the PM server stand-in (a PM server can't be had here): evaluates the where clauses
 * and order-by lists of list queries against a row: &=, &LIKE, &<=, &>, &BETWEEN and &OR;
 * an operand is a quoted literal ('' stands for a quote in it), a number or an attribute;
 * text after the clause is refused.
 */
package pmstandin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Where {
	private final String text;
	private int pos;

	private Where(String text) {
		this.text = text;
	}

	static boolean holds(String clause, Map<String, String> row) {
		Where where = new Where(clause.trim());
		boolean holds = where.clause(row);
		if (where.pos < where.text.length()) {
			throw new IllegalArgumentException(clause);
		}
		return holds;
	}

	private boolean clause(Map<String, String> row) {
		if (!text.startsWith("&", pos)) {
			throw new IllegalArgumentException(text);
		}
		int open = text.indexOf('(', pos);
		String op = text.substring(pos + 1, open).trim().toUpperCase();
		pos = open + 1;
		List<Object> args = new ArrayList<>();
		while (true) {
			skipBlanks();
			if (text.startsWith("&", pos)) {
				args.add(clause(row));
			} else {
				args.add(operand(row));
			}
			skipBlanks();
			char c = text.charAt(pos++);
			if (c == ')') {
				break;
			}
		}
		switch (op) {
		case "OR":
			return args.contains(Boolean.TRUE);
		case "=":
			return compare(args.get(0), args.get(1)) == 0;
		case "<=":
			return compare(args.get(0), args.get(1)) <= 0;
		case ">":
			return compare(args.get(0), args.get(1)) > 0;
		case "BETWEEN":
			return compare(args.get(0), args.get(1)) >= 0 && compare(args.get(0), args.get(2)) <= 0;
		case "LIKE":
			return ((String) args.get(0)).matches(("\\Q" + args.get(1) + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
		default:
			throw new IllegalArgumentException(op);
		}
	}

	private void skipBlanks() {
		while (pos < text.length() && text.charAt(pos) == ' ') {
			pos++;
		}
	}

	/** A quoted literal, a number or the value of an attribute (empty if missing). */
	private String operand(Map<String, String> row) {
		if (text.charAt(pos) == '\'') {
			int end = text.indexOf('\'', pos + 1);
			while (text.startsWith("''", end)) {
				end = text.indexOf('\'', end + 2);
			}
			String literal = text.substring(pos + 1, end).replace("''", "'");
			pos = end + 1;
			return literal.trim();
		}
		int end = pos;
		while (text.charAt(end) != ',' && text.charAt(end) != ')') {
			end++;
		}
		String word = text.substring(pos, end).trim();
		pos = end;
		return word.matches("-?[0-9]+") ? word : PMServerStandIn.value(row, word);
	}

	/** Compares as numbers when both are numbers, else as text. */
	static int compare(Object a, Object b) {
		String x = (String) a, y = (String) b;
		if (x.matches("-?[0-9]+(\\.[0-9]+)?") && y.matches("-?[0-9]+(\\.[0-9]+)?")) {
			return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
		}
		return x.compareTo(y);
	}

	/** The order of an order-by list: attributes, each ascending or &DESC(attribute). */
	static Comparator<Map<String, String>> order(String orderBy) {
		Comparator<Map<String, String>> order = (r1, r2) -> 0;
		for (String attr : orderBy.split(",")) {
			attr = attr.trim();
			boolean desc = attr.toUpperCase().startsWith("&DESC(");
			String name = desc ? attr.substring(6, attr.length() - 1) : attr;
			Comparator<Map<String, String>> by = (r1, r2) -> compare(PMServerStandIn.value(r1, name), PMServerStandIn.value(r2, name));
			order = order.thenComparing(desc ? by.reversed() : by);
		}
		return order;
	}
}
