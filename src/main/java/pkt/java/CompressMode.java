/*
 * Maps compression choices to a CompressMethod and back from the single mode byte that getByte
 * produces.
 */
package pkt.java;

import java.util.HashMap;

import pkt.enums.CompressMethod;

public enum CompressMode {
	/**
	 * AutoSelect and NoCompress share CompressMethod.NONE and therefore the same byte.
	 */
	AutoSelect(CompressMethod.NONE), NoCompress(CompressMethod.NONE), GzipCompress(CompressMethod.GZIP), ;
	public CompressMethod method;

	private CompressMode(CompressMethod method) {
		this.method = method;
	}

	public byte getByte() {
		return (byte) method.getValue();
	}

	public boolean isNoComperss() {
		return this == NoCompress;
	}

	public static HashMap<Byte, CompressMode> modesByByte = new HashMap<Byte, CompressMode>();

	public static CompressMode getCompressMode(byte modeByte) {
		return modesByByte.get(modeByte);
	}

	static {
		for (CompressMode mode : values()) {
			// AutoSelect is left out so the shared byte maps back to NoCompress; getCompressMode
			// returns null for unknown bytes.
			if (mode != AutoSelect) {
				modesByByte.put(mode.getByte(), mode);
			}
		}
	}
}
