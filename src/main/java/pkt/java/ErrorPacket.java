/*
 * Packet that carries only an error message, typed by the PacketDef passed in; it has no
 * no-argument constructor, so clonePacket cannot copy it.
 */
package pkt.java;

import pkt.def.PacketDef;

public class ErrorPacket extends BasePacket {

	public String msg;

	public ErrorPacket(PacketDef packetDef, String msg) {
		super(packetDef);
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
