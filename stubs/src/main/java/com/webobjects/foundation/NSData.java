/* Stand-in for WebObjects' NSData: only the members this project calls. */
package com.webobjects.foundation;

public class NSData {
	private final byte[] bytes;

	public NSData(byte[] bytes) {
		this.bytes = bytes == null ? new byte[0] : bytes.clone();
	}

	public byte[] bytes() {
		return bytes.clone();
	}
}
