/*
 * Holds a GetFInventories packet: m_seq at key code 2, and the strings m_bcid, m_accn, m_mtype and
 * m_sym at codes 3 to 6, read and written by key code.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetFInventories (PacketDef.GetFInventories); its fields are those its senders and readers use.
 */
public class GetFInventoriesPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_mtype = "";
    public String m_sym = "";

    public GetFInventoriesPacket() {
        super(PacketDef.GetFInventories);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // For example code 5 returns m_mtype; codes outside 2 to 6 return null.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_mtype;
            case 6: return m_sym;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // Null maps to 0 here only; the four string cases store null over their empty
            // defaults.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_bcid = (String) obj; break;
            case 4: m_accn = (String) obj; break;
            case 5: m_mtype = (String) obj; break;
            case 6: m_sym = (String) obj; break;
        }
    }
}
