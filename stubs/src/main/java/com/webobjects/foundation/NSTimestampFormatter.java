/* Stand-in for WebObjects' NSTimestampFormatter: only the members this project calls. */
package com.webobjects.foundation;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses with a strftime-like pattern and gives a java.util.Date, whereas WebObjects'
 * NSTimestampFormatter parses to an NSTimestamp.
 */
public class NSTimestampFormatter extends Format {
	private static final String CONVERSIONS = "demyYHIMSpbBaAjFZz";
	private static final DateFormatSymbols NAMES = DateFormatSymbols.getInstance(Locale.US);

	private final String pattern;
	// Literal text as String, conversions as Character.
	private final ArrayList<Object> parts = new ArrayList<>();

	// strftime-like pattern: %d %e %m %y %Y %H %I %M %S %p %b %B %a %A %j %F(ms) %Z %z %%; other text is literal.
	public NSTimestampFormatter(String pattern) {
		if (pattern == null)
			throw new IllegalArgumentException("Null timestamp pattern");
		this.pattern = pattern;
		StringBuilder literal = new StringBuilder();
		boolean hasConversion = false;
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			char n = i + 1 < pattern.length() ? pattern.charAt(i + 1) : 0;
			// Conversions missing from CONVERSIONS, such as %c, %x, %X or %w, stay literal text in
			// this stub, whereas WebObjects' NSTimestampFormatter expands them.
			if (c == '%' && CONVERSIONS.indexOf(n) >= 0 && n != 0) {
				if (literal.length() > 0)
					parts.add(literal.toString());
				literal.setLength(0);
				parts.add(Character.valueOf(n));
				hasConversion = true;
				i++;
			} else if (c == '%' && n == '%') {
				literal.append('%');
				i++;
			} else {
				literal.append(c);
			}
		}
		if (literal.length() > 0)
			parts.add(literal.toString());
		if (!hasConversion)
			throw new IllegalArgumentException("Not a timestamp pattern: " + pattern);
	}

	public String pattern() {
		return pattern;
	}

	public StringBuffer format(Object obj, StringBuffer sb, FieldPosition pos) {
		if (!(obj instanceof Date))
			throw new IllegalArgumentException("Not a Date: " + obj);
		// Always formats in the JVM's default time zone; WebObjects' NSTimestampFormatter uses its
		// own default format time zone, which can be set.
		Calendar cal = new GregorianCalendar();
		cal.setTime((Date) obj);
		for (Object part : parts) {
			if (part instanceof String) {
				sb.append(part);
				continue;
			}
			switch (((Character) part).charValue()) {
			case 'd': sb.append(pad(cal.get(Calendar.DAY_OF_MONTH), 2, '0')); break;
			case 'e': sb.append(pad(cal.get(Calendar.DAY_OF_MONTH), 2, ' ')); break;
			case 'm': sb.append(pad(cal.get(Calendar.MONTH) + 1, 2, '0')); break;
			case 'y': sb.append(pad(cal.get(Calendar.YEAR) % 100, 2, '0')); break;
			case 'Y': sb.append(pad(cal.get(Calendar.YEAR), 4, '0')); break;
			case 'H': sb.append(pad(cal.get(Calendar.HOUR_OF_DAY), 2, '0')); break;
			case 'I': sb.append(pad(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR), 2, '0')); break;
			case 'M': sb.append(pad(cal.get(Calendar.MINUTE), 2, '0')); break;
			case 'S': sb.append(pad(cal.get(Calendar.SECOND), 2, '0')); break;
			case 'p': sb.append(NAMES.getAmPmStrings()[cal.get(Calendar.AM_PM)]); break;
			case 'b': sb.append(NAMES.getShortMonths()[cal.get(Calendar.MONTH)]); break;
			case 'B': sb.append(NAMES.getMonths()[cal.get(Calendar.MONTH)]); break;
			case 'a': sb.append(NAMES.getShortWeekdays()[cal.get(Calendar.DAY_OF_WEEK)]); break;
			case 'A': sb.append(NAMES.getWeekdays()[cal.get(Calendar.DAY_OF_WEEK)]); break;
			case 'j': sb.append(pad(cal.get(Calendar.DAY_OF_YEAR), 3, '0')); break;
			case 'F': sb.append(pad(cal.get(Calendar.MILLISECOND), 3, '0')); break;
			case 'Z': sb.append(cal.getTimeZone().getDisplayName(cal.get(Calendar.DST_OFFSET) != 0, TimeZone.SHORT, Locale.US)); break;
			case 'z':
				int minutes = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000;
				sb.append(minutes < 0 ? '-' : '+').append(pad(Math.abs(minutes) / 60, 2, '0')).append(pad(Math.abs(minutes) % 60, 2, '0'));
				break;
			}
		}
		return sb;
	}

	// The whole text (but trailing blanks) must match the pattern; gives a java.util.Date.
	public Object parseObject(String source) throws ParseException {
		ParsePosition pos = new ParsePosition(0);
		Object result = source == null ? null : parseObject(source, pos);
		if (result == null || source.substring(pos.getIndex()).trim().length() > 0)
			throw new ParseException("Not a date for pattern " + pattern + ": \"" + source + "\"", Math.max(pos.getErrorIndex(), pos.getIndex()));
		return result;
	}

	public Object parseObject(String source, ParsePosition pos) {
		Parser p = new Parser(source, pos.getIndex());
		Date date = p.parse();
		if (date == null) {
			pos.setErrorIndex(p.i);
			return null;
		}
		pos.setIndex(p.i);
		return date;
	}

	private static String pad(int value, int width, char fill) {
		StringBuilder sb = new StringBuilder(String.valueOf(value));
		while (sb.length() < width)
			sb.insert(0, fill);
		return sb.toString();
	}

	// One parse: walks the parts over the text, collecting the fields.
	private class Parser {
		final String s;
		int i;
		int day = -1, month = -1, year = -1, shortYear = -1, hour24 = -1, hour12 = -1, pm = -1, dayOfYear = -1;
		int minute, second, millis;
		/**
		 * Text without %Z or %z is read in the JVM's default zone, where WebObjects uses the
		 * formatter's default parse time zone.
		 */
		TimeZone zone = TimeZone.getDefault();

		Parser(String s, int start) {
			this.s = s;
			this.i = start;
		}

		Date parse() {
			for (Object part : parts) {
				if (part instanceof String ? !literal((String) part) : !conversion(((Character) part).charValue()))
					return null;
			}
			Calendar cal = new GregorianCalendar(zone);
			cal.clear();
			cal.setLenient(false);
			if (shortYear >= 0) {
				// Two-digit year: within 80 years before and 20 after now.
				int start = new GregorianCalendar().get(Calendar.YEAR) - 80;
				year = start - start % 100 + shortYear;
				if (year < start)
					year += 100;
			}
			cal.set(Calendar.YEAR, year >= 0 ? year : 1970);
			if (dayOfYear >= 0 && month < 0 && day < 0) {
				cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
			} else {
				cal.set(Calendar.MONTH, month >= 0 ? month : 0);
				cal.set(Calendar.DAY_OF_MONTH, day >= 0 ? day : 1);
			}
			int hour = hour24;
			if (hour < 0 && hour12 >= 0) {
				if (hour12 < 1 || hour12 > 12)
					return null;
				hour = hour12 % 12 + (pm == 1 ? 12 : 0);
			} else if (hour < 0) {
				hour = pm == 1 ? 12 : 0;
			}
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, second);
			cal.set(Calendar.MILLISECOND, millis);
			try {
				return cal.getTime(); // checks the field ranges
			} catch (IllegalArgumentException e) {
				return null;
			}
		}

		// Blanks in the pattern match any run of blanks (even none).
		boolean literal(String text) {
			for (int k = 0; k < text.length(); k++) {
				char c = text.charAt(k);
				if (Character.isWhitespace(c)) {
					while (i < s.length() && Character.isWhitespace(s.charAt(i)))
						i++;
				} else if (i < s.length() && s.charAt(i) == c) {
					i++;
				} else {
					return false;
				}
			}
			return true;
		}

		boolean conversion(char c) {
			switch (c) {
			case 'd': return (day = number(2)) >= 0;
			case 'e':
				while (i < s.length() && s.charAt(i) == ' ')
					i++;
				return (day = number(2)) >= 0;
			case 'm': return (month = number(2) - 1) >= 0;
			case 'y': return (shortYear = number(2)) >= 0;
			case 'Y': return (year = number(4)) >= 0;
			case 'H': return (hour24 = number(2)) >= 0;
			case 'I': return (hour12 = number(2)) >= 0;
			case 'M': return (minute = number(2)) >= 0;
			case 'S': return (second = number(2)) >= 0;
			case 'j': return (dayOfYear = number(3)) >= 0;
			case 'F': return (millis = number(3)) >= 0;
			case 'p': return (pm = name(NAMES.getAmPmStrings(), null)) >= 0;
			case 'b':
			case 'B': return (month = name(NAMES.getMonths(), NAMES.getShortMonths())) >= 0;
			case 'a':
			case 'A': return name(NAMES.getWeekdays(), NAMES.getShortWeekdays()) >= 0;
			case 'Z': return zoneName();
			case 'z': return zoneOffset();
			}
			return false;
		}

		// Up to max digits; -1 when there is none.
		int number(int max) {
			int start = i, value = 0;
			while (i < s.length() && i - start < max && Character.isDigit(s.charAt(i)))
				value = value * 10 + Character.digit(s.charAt(i++), 10);
			return i == start ? -1 : value;
		}

		// Index of the longest name (full names, then short ones) starting at i, case-insensitively.
		int name(String[] names, String[] shortNames) {
			int best = -1, bestLength = 0;
			for (String[] list : new String[][] { names, shortNames }) {
				if (list == null)
					continue;
				for (int k = 0; k < list.length; k++) {
					String n = list[k];
					if (n.length() > bestLength && s.regionMatches(true, i, n, 0, n.length())) {
						best = k;
						bestLength = n.length();
					}
				}
			}
			i += bestLength;
			return best;
		}

		// A zone id (e.g. Europe/Paris, GMT+01:00) or an abbreviation such as CET or CEST.
		boolean zoneName() {
			int start = i;
			while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "/_+-:".indexOf(s.charAt(i)) >= 0))
				i++;
			String id = s.substring(start, i);
			if (id.length() == 0)
				return false;
			TimeZone tz = TimeZone.getTimeZone(id);
			if (!tz.getID().equals("GMT") || id.equals("GMT")) {
				zone = tz;
				return true;
			}
			ArrayList<String> ids = new ArrayList<>();
			ids.add(TimeZone.getDefault().getID());
			for (String z : TimeZone.getAvailableIDs())
				ids.add(z);
			for (String z : ids) {
				tz = TimeZone.getTimeZone(z);
				if (id.equals(tz.getDisplayName(false, TimeZone.SHORT, Locale.US)) || id.equals(tz.getDisplayName(true, TimeZone.SHORT, Locale.US))) {
					zone = tz;
					return true;
				}
			}
			i = start;
			return false;
		}

		// +hhmm, -hh:mm or Z.
		boolean zoneOffset() {
			if (i < s.length() && s.charAt(i) == 'Z') {
				i++;
				zone = TimeZone.getTimeZone("GMT");
				return true;
			}
			if (i >= s.length() || (s.charAt(i) != '+' && s.charAt(i) != '-'))
				return false;
			char sign = s.charAt(i++);
			int hours = number(2);
			if (i < s.length() && s.charAt(i) == ':')
				i++;
			int minutes = number(2);
			if (hours < 0 || minutes < 0)
				return false;
			zone = TimeZone.getTimeZone("GMT" + sign + pad(hours, 2, '0') + ":" + pad(minutes, 2, '0'));
			return true;
		}
	}
}
