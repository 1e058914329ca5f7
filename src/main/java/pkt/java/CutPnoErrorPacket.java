/*
 * Error packet of type PacketDef.CutPnoError that records a previous and a current number
 * alongside its message.
 */
package pkt.java;

import pkt.def.PacketDef;

public class CutPnoErrorPacket extends ErrorPacket {

	public int prevNo;
	public int currentNo;

	public CutPnoErrorPacket(String msg, int prevNo, int currentNo) {
		super(PacketDef.CutPnoError, msg);
		this.prevNo = prevNo;
		this.currentNo = currentNo;
	}

	public int getCurrentNo() {
		return currentNo;
	}

	public int getPrevNo() {
		return prevNo;
	}

	@Override
	public String toJsonString() {
		// Gives plain diagnostic text rather than encoder JSON; prevNo 4 and currentNo 6 give "...
		// m_nPrevPno=4  m_nCurrentPno=6".
		return new StringBuilder()
				.append("DecodePnoErrorPacket m_nPrevPno=").append(prevNo)
				.append("  m_nCurrentPno=").append(currentNo).toString();
	}
}
