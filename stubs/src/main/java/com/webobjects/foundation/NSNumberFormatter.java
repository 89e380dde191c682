/* Stand-in for WebObjects' NSNumberFormatter: only the members this project calls. */
package com.webobjects.foundation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

public class NSNumberFormatter extends Format {
	private final String pattern;
	private boolean localizesPattern;
	private DecimalFormat format;

	// pattern is a java.text.DecimalFormat pattern; one without '#' or '0' (e.g. a date pattern) is refused.
	public NSNumberFormatter(String pattern) {
		if (pattern == null || (pattern.indexOf('#') < 0 && pattern.indexOf('0') < 0))
			throw new IllegalArgumentException("Not a number pattern: " + pattern);
		this.pattern = pattern;
		format = decimalFormat();
	}

	public String pattern() {
		return pattern;
	}

	// Not localized: '.' and ',' whatever the locale; localized: the default locale's separators.
	public void setLocalizesPattern(boolean localizesPattern) {
		this.localizesPattern = localizesPattern;
		format = decimalFormat();
	}

	public boolean localizesPattern() {
		return localizesPattern;
	}

	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		if (!(obj instanceof Number))
			throw new IllegalArgumentException("Not a Number: " + obj);
		return format.format(obj, toAppendTo, pos);
	}

	public Object parseObject(String source, ParsePosition pos) {
		return format.parseObject(source, pos);
	}

	// The whole text (but surrounding blanks) must be a number; gives a BigDecimal.
	public Object parseObject(String source) throws ParseException {
		String text = source == null ? "" : source.trim();
		ParsePosition pos = new ParsePosition(0);
		Object result = parseObject(text, pos);
		if (result == null || pos.getIndex() != text.length())
			throw new ParseException("Not a number for pattern " + pattern + ": \"" + source + "\"", Math.max(pos.getErrorIndex(), pos.getIndex()));
		return result;
	}

	private DecimalFormat decimalFormat() {
		DecimalFormatSymbols symbols = localizesPattern ? DecimalFormatSymbols.getInstance() : DecimalFormatSymbols.getInstance(Locale.US);
		DecimalFormat f = new DecimalFormat(pattern, symbols); // IllegalArgumentException when malformed
		f.setParseBigDecimal(true);
		return f;
	}
}
