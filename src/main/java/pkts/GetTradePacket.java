/*
 * Maps seven fields to key codes 2 to 8: the ints m_seq, m_entsta, m_mkt and m_apcode at 2 and 5
 * to 7, the strings m_bcid and m_accn at 3 and 4, and m_sym at 8.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetTrade (PacketDef.GetTrade); its fields are those its senders and readers use.
 */
public class GetTradePacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public int m_entsta;
    public int m_mkt;
    public int m_apcode;
    public String m_sym = "";

    public GetTradePacket() {
        super(PacketDef.GetTrade);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_entsta;
            case 6: return m_mkt;
            case 7: return m_apcode;
            case 8: return m_sym;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        // Each int code treats null as 0 and needs an Integer otherwise; for instance
        // SetValueByKeyCode(6, null) sets m_mkt to 0, while a String there throws
        // ClassCastException.
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_bcid = (String) obj; break;
            case 4: m_accn = (String) obj; break;
            case 5: m_entsta = obj == null ? 0 : (Integer) obj; break;
            case 6: m_mkt = obj == null ? 0 : (Integer) obj; break;
            case 7: m_apcode = obj == null ? 0 : (Integer) obj; break;
            case 8: m_sym = (String) obj; break;
        }
    }
}
