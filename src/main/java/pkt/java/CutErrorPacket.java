/*
 * Error packet of type PacketDef.CutError that keeps either the raw bytes or the JSON text that
 * failed; the constructor used decides which is set, and the other stays null.
 */
package pkt.java;

import pkt.def.PacketDef;

public class CutErrorPacket extends ErrorPacket {

	public byte[] errorBytes;
	public String errorJson;

	public CutErrorPacket(String msg, byte[] errorBytes) {
		super(PacketDef.CutError, msg);
		this.errorBytes = errorBytes;
	}

	public byte[] getErrorBytes() {
		return errorBytes;
	}

	public String getErrorJson() {
		return errorJson;
	}

	public CutErrorPacket(String msg, String errorJson) {
		super(PacketDef.CutError, msg);
		this.msg = msg;
		this.errorJson = errorJson;
	}

	@Override
	public String toJsonString() {
		// Returns a fixed-prefix diagnostic text with errorJson instead of encoder output, so
		// errorJson shows as null for packets built from bytes.
		return new StringBuilder(
				"DecodeErrorPacket error_json=").append(errorJson).toString();
	}

}
