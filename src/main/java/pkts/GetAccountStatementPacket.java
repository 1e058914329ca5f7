/*
 * Holds a GetAccountStatement packet of eight fields under key codes 2 to 9, read and written
 * through the keyed accessors. Two fields are ints, m_seq and m_timet, and the setter maps null to
 * 0 for both. The other six are strings stored as given.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetAccountStatement (PacketDef.GetAccountStatement); its fields are those its senders and readers use.
 */
public class GetAccountStatementPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_sym = "";
    public String m_trdt = "";
    /**
     * An int beside the string m_start and m_end, so the getter boxes it to Integer at code 7, and
     * a set must pass an Integer.
     */
    public int m_timet;
    public String m_start = "";
    public String m_end = "";

    public GetAccountStatementPacket() {
        super(PacketDef.GetAccountStatement);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_sym;
            case 6: return m_trdt;
            case 7: return m_timet;
            case 8: return m_start;
            case 9: return m_end;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // For example SetValueByKeyCode(7, null) leaves m_timet at 0, while
            // SetValueByKeyCode(8, null) sets m_start to null.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_bcid = (String) obj; break;
            case 4: m_accn = (String) obj; break;
            case 5: m_sym = (String) obj; break;
            case 6: m_trdt = (String) obj; break;
            case 7: m_timet = obj == null ? 0 : (Integer) obj; break;
            case 8: m_start = (String) obj; break;
            case 9: m_end = (String) obj; break;
        }
    }
}
