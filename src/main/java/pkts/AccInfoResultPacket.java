/*
 * Holds the seq, code and msg fields of this packet and maps them to keyCodes 2 to 4 for the
 * codec's keyed reads and writes.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet AccInfoResult (PacketDef.AccInfoResult); its fields are those its senders and readers use.
 */
public class AccInfoResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";

    public AccInfoResultPacket() {
        super(PacketDef.AccInfoResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // A null seq becomes 0, since an int cannot hold null; the strings take null as given.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
        }
    }
}
