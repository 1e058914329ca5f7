/*
 * Holds a QueryProduct packet with an int sequence number at key 2 and one string at key 3, tied
 * to PacketDef.QueryProduct.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet QueryProduct (PacketDef.QueryProduct); its fields are those its senders and readers use.
 */
public class QueryProductPacket extends BasePacket {

    public int m_seq;
    public String m_sym = "";

    public QueryProductPacket() {
        super(PacketDef.QueryProduct);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_sym;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            // A null value is stored as null, replacing the non-null initial value.
            case 3: m_sym = (String) obj; break;
        }
    }
}
