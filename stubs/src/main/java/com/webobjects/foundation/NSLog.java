/* Stand-in for WebObjects' NSLog: only the members this project calls. */
package com.webobjects.foundation;

import java.io.PrintStream;

public class NSLog {
	public static Logger out = new StreamLogger(false);
	public static Logger debug = new StreamLogger(true);

	// Debug output is allowed up to the level in -DNSDebugLevel (default 0).
	public static boolean debugLoggingAllowedForLevel(int level) {
		return level <= Integer.getInteger("NSDebugLevel", 0).intValue();
	}

	public static abstract class Logger {
		public abstract void appendln(Object o);
	}

	// Looks the stream up on each call, so System.setOut/setErr are honoured.
	private static class StreamLogger extends Logger {
		private final boolean toErr;

		StreamLogger(boolean toErr) {
			this.toErr = toErr;
		}

		public void appendln(Object o) {
			PrintStream s = toErr ? System.err : System.out;
			s.println(o);
		}
	}
}
