/* Stand-in for WebObjects' EOQualifier: only the members this project calls. */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class EOQualifier {
	public abstract boolean evaluateWithObject(Object object);

	// Grammar: "key op value" (op = == != <> < <= > >= like caseInsensitiveLike; value 'text', number, true, false, nil or %@) joined by and, or, not and parentheses.
	public static EOQualifier qualifierWithQualifierFormat(String format, NSArray arguments) {
		if (format == null)
			throw new IllegalArgumentException("Null qualifier format");
		// Only and-lists come back as a public class (EOAndQualifier); comparisons, or-lists and
		// negations come back as private classes, unlike WebObjects, which builds
		// EOKeyValueQualifier, EOKeyComparisonQualifier, EOOrQualifier and EONotQualifier
		// instances that callers can test for.
		return new Parser(format, arguments).parseAll();
	}

	// The elements the qualifier accepts (all of them for a null qualifier).
	public static NSArray filteredArrayWithQualifier(NSArray array, EOQualifier qualifier) {
		if (array == null)
			return new NSArray();
		if (qualifier == null)
			return new NSArray(array);
		NSMutableArray result = new NSMutableArray();
		for (Object o : array)
			if (qualifier.evaluateWithObject(o))
				result.addObject(o);
		return new NSArray(result);
	}

	// "(q1 and q2 ...)", the format of a list of qualifiers joined by a connective.
	static String join(NSArray qualifiers, String connective) {
		StringBuilder sb = new StringBuilder("(");
		for (Object q : qualifiers) {
			if (q == null)
				continue;
			if (sb.length() > 1)
				sb.append(' ').append(connective).append(' ');
			sb.append(q);
		}
		return sb.length() > 1 ? sb.append(")").toString() : "(1 = 1)"; // an empty "and" is always true
	}

	// Sign of a compared to b, or null when they cannot be ordered.
	static Integer order(Object a, Object b) {
		if (a == null || b == null)
			return null;
		if (a instanceof Number && b instanceof Number) {
			try {
				return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
			} catch (NumberFormatException e) {
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			}
		}
		if (a instanceof Comparable) {
			try {
				return ((Comparable) a).compareTo(b);
			} catch (ClassCastException e) {
			}
		}
		return null;
	}

	// A key path of the evaluated object, or a constant.
	private static class Operand {
		final String key;
		final Object value;

		Operand(String key, Object value) {
			this.key = key;
			this.value = value == NSKeyValueCoding.NullValue ? null : value;
		}

		Object resolve(Object object) {
			if (key == null)
				return value;
			Object v = NSKeyValueCoding.Utility.valueForKeyPath(object, key);
			return v == NSKeyValueCoding.NullValue ? null : v;
		}

		public String toString() {
			if (key != null)
				return key;
			if (value == null)
				return "nil";
			if (value instanceof BigDecimal)
				return ((BigDecimal) value).toPlainString();
			if (value instanceof Number || value instanceof Boolean)
				return value.toString();
			return "'" + value.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
		}
	}

	// operand op operand, with op one of = <> < > <= >= like caseInsensitiveLike.
	private static class ComparisonQualifier extends EOQualifier {
		final Operand left, right;
		final String operator;

		ComparisonQualifier(Operand left, String operator, Operand right) {
			this.left = left;
			this.operator = operator;
			this.right = right;
		}

		public boolean evaluateWithObject(Object object) {
			Object a = left.resolve(object), b = right.resolve(object);
			switch (operator) {
			case "=": return same(a, b);
			case "<>": return !same(a, b);
			case "like": return like(a, b, false);
			case "caseInsensitiveLike": return like(a, b, true);
			}
			Integer c = order(a, b);
			if (c == null)
				return false;
			switch (operator) {
			case "<": return c < 0;
			case ">": return c > 0;
			case "<=": return c <= 0;
			default: return c >= 0;
			}
		}

		public String toString() {
			return "(" + left + " " + operator + " " + right + ")";
		}

		// Nulls equal each other only; Numbers numerically; else equals.
		private static boolean same(Object a, Object b) {
			if (a == null || b == null)
				return a == b;
			if (a instanceof Number && b instanceof Number)
				return order(a, b) == 0;
			return a.equals(b);
		}

		// * matches any run of characters, ? any one.
		private static boolean like(Object a, Object b, boolean caseInsensitive) {
			if (a == null || b == null)
				return a == b;
			StringBuilder regex = new StringBuilder();
			for (char c : b.toString().toCharArray())
				regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
			int flags = Pattern.DOTALL | (caseInsensitive ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
			return Pattern.compile(regex.toString(), flags).matcher(a.toString()).matches();
		}
	}

	private static class OrQualifier extends EOQualifier {
		final NSArray qualifiers;

		OrQualifier(NSArray qualifiers) {
			this.qualifiers = qualifiers;
		}

		public boolean evaluateWithObject(Object object) {
			for (Object q : qualifiers)
				if (q != null && ((EOQualifier) q).evaluateWithObject(object))
					return true;
			return false;
		}

		public String toString() {
			return join(qualifiers, "or");
		}
	}

	private static class NotQualifier extends EOQualifier {
		final EOQualifier qualifier;

		NotQualifier(EOQualifier qualifier) {
			this.qualifier = qualifier;
		}

		public boolean evaluateWithObject(Object object) {
			return !qualifier.evaluateWithObject(object);
		}

		public String toString() {
			return "(not " + qualifier + ")";
		}
	}

	// Recursive descent: or > and > not > ( ... ) | comparison.
	private static class Parser {
		final String format;
		final NSArray arguments;
		final ArrayList<Token> tokens = new ArrayList<>();
		int position, argumentIndex;

		Parser(String format, NSArray arguments) {
			this.format = format;
			this.arguments = arguments;
			tokenize();
		}

		EOQualifier parseAll() {
			EOQualifier q = parseOr();
			if (peek().kind != Kind.END)
				throw error("unexpected " + peek());
			return q;
		}

		EOQualifier parseOr() {
			NSMutableArray list = new NSMutableArray(parseAnd());
			while (peek().isWord("or")) {
				position++;
				list.addObject(parseAnd());
			}
			return list.count() == 1 ? (EOQualifier) list.objectAtIndex(0) : new OrQualifier(new NSArray(list));
		}

		EOQualifier parseAnd() {
			NSMutableArray list = new NSMutableArray(parseNot());
			while (peek().isWord("and")) {
				position++;
				list.addObject(parseNot());
			}
			return list.count() == 1 ? (EOQualifier) list.objectAtIndex(0) : new EOAndQualifier(new NSArray(list));
		}

		EOQualifier parseNot() {
			if (peek().isWord("not")) {
				position++;
				return new NotQualifier(parseNot());
			}
			if (peek().kind == Kind.LPAREN) {
				position++;
				EOQualifier q = parseOr();
				if (next().kind != Kind.RPAREN)
					throw error("missing )");
				return q;
			}
			Operand left = operand(true);
			String operator = operator();
			return new ComparisonQualifier(left, operator, operand(false));
		}

		String operator() {
			Token t = next();
			if (t.kind == Kind.OP)
				return (String) t.value;
			if (t.isWord("like"))
				return "like";
			if (t.isWord("caseInsensitiveLike"))
				return "caseInsensitiveLike";
			throw error("operator expected instead of " + t);
		}

		// A %@ on the left whose argument is a String names a key; on the right it is always a value.
		Operand operand(boolean left) {
			Token t = next();
			if (t.kind == Kind.VALUE)
				return new Operand(null, t.value);
			if (t.kind == Kind.ARG) {
				if (arguments == null || argumentIndex >= arguments.count())
					throw error("too few arguments for %@");
				Object arg = arguments.objectAtIndex(argumentIndex++);
				return left && arg instanceof String ? new Operand((String) arg, null) : new Operand(null, arg);
			}
			if (t.kind == Kind.WORD) {
				String w = (String) t.value;
				if (t.isWord("nil") || t.isWord("null"))
					return new Operand(null, null);
				if (t.isWord("true") || t.isWord("false"))
					return new Operand(null, Boolean.valueOf(w.toLowerCase()));
				if (!t.isWord("and") && !t.isWord("or") && !t.isWord("not") && !t.isWord("like") && !t.isWord("caseInsensitiveLike"))
					return new Operand(w, null);
			}
			throw error("operand expected instead of " + t);
		}

		Token peek() {
			return tokens.get(position);
		}

		Token next() {
			Token t = peek();
			if (t.kind != Kind.END)
				position++;
			return t;
		}

		IllegalArgumentException error(String message) {
			return new IllegalArgumentException("Bad qualifier format \"" + format + "\": " + message);
		}

		void tokenize() {
			int i = 0, n = format.length();
			while (i < n) {
				char c = format.charAt(i);
				char d = i + 1 < n ? format.charAt(i + 1) : 0;
				if (Character.isWhitespace(c)) {
					i++;
				} else if (c == '(' || c == ')') {
					tokens.add(new Token(c == '(' ? Kind.LPAREN : Kind.RPAREN, null));
					i++;
				} else if (c == '%' && d == '@') {
					tokens.add(new Token(Kind.ARG, null));
					i += 2;
				} else if (c == '\'' || c == '"') {
					StringBuilder sb = new StringBuilder();
					int k = i + 1;
					while (k < n && format.charAt(k) != c) {
						if (format.charAt(k) == '\\' && k + 1 < n)
							k++;
						sb.append(format.charAt(k++));
					}
					if (k >= n)
						throw error("unterminated string");
					tokens.add(new Token(Kind.VALUE, sb.toString()));
					i = k + 1;
				} else if (Character.isDigit(c) || ((c == '-' || c == '.') && Character.isDigit(d)) || (c == '-' && d == '.')) {
					int k = i + 1;
					while (k < n && (Character.isDigit(format.charAt(k)) || format.charAt(k) == '.'))
						k++;
					if (k < n && (format.charAt(k) == 'e' || format.charAt(k) == 'E')) {
						int e = k + 1;
						if (e < n && (format.charAt(e) == '+' || format.charAt(e) == '-'))
							e++;
						if (e < n && Character.isDigit(format.charAt(e))) {
							k = e;
							while (k < n && Character.isDigit(format.charAt(k)))
								k++;
						}
					}
					tokens.add(new Token(Kind.VALUE, number(format.substring(i, k))));
					i = k;
				} else if (Character.isLetter(c) || c == '_' || c == '$') {
					int k = i + 1;
					while (k < n && (Character.isLetterOrDigit(format.charAt(k)) || "_$.".indexOf(format.charAt(k)) >= 0))
						k++;
					tokens.add(new Token(Kind.WORD, format.substring(i, k)));
					i = k;
				} else {
					String op = null;
					for (String candidate : new String[] { "==", "!=", "<>", "<=", ">=", "=", "<", ">" })
						if (format.startsWith(candidate, i)) {
							op = candidate;
							break;
						}
					if (op == null)
						throw error("unexpected '" + c + "'");
					tokens.add(new Token(Kind.OP, op.equals("==") ? "=" : op.equals("!=") ? "<>" : op));
					i += op.length();
				}
			}
			tokens.add(new Token(Kind.END, null));
		}

		// Integer, Long, or BigDecimal for decimals and big ones.
		Number number(String text) {
			try {
				BigDecimal d = new BigDecimal(text);
				if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0)
					return d;
				long l = d.longValueExact();
				return l == (int) l ? (Number) Integer.valueOf((int) l) : (Number) Long.valueOf(l);
			} catch (ArithmeticException e) {
				return new BigDecimal(text);
			} catch (NumberFormatException e) {
				throw error("bad number " + text);
			}
		}

		private enum Kind { LPAREN, RPAREN, OP, VALUE, WORD, ARG, END }

		// OP, VALUE and WORD tokens carry a value (the operator, the constant, the identifier).
		private static class Token {
			final Kind kind;
			final Object value;

			Token(Kind kind, Object value) {
				this.kind = kind;
				this.value = value;
			}

			boolean isWord(String word) {
				return kind == Kind.WORD && word.equalsIgnoreCase((String) value);
			}

			public String toString() {
				switch (kind) {
				case END: return "end of format";
				case ARG: return "%@";
				case LPAREN: return "(";
				case RPAREN: return ")";
				default: return String.valueOf(value);
				}
			}
		}
	}
}
