/*
 * Holds PacketDef.FOrderUpdate content: one int followed by fifteen strings, mapped in declaration
 * order to key codes 2 to 17. Unlike the Order rows in FOrderResultPacket, m_side here is a
 * String, so the setter casts it to String and an Integer value throws ClassCastException. The
 * getter and setter share this numbering and must change together.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet FOrderUpdate (PacketDef.FOrderUpdate); its fields are those its senders and readers use.
 */
public class FOrderUpdatePacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_bcid = "";
    public String m_accn = "";
    public String m_sym = "";
    public String m_symnm = "";
    public String m_mtype = "";
    /**
     * String field, so reading code 10 returns a String, not an Integer.
     */
    public String m_side = "";
    public String m_price = "";
    public String m_vol = "";
    public String m_tdate = "";
    public String m_rptime = "";
    public String m_netseq = "";
    public String m_act = "";
    public String m_tseq = "";

    public FOrderUpdatePacket() {
        super(PacketDef.FOrderUpdate);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_bcid;
            case 6: return m_accn;
            case 7: return m_sym;
            case 8: return m_symnm;
            case 9: return m_mtype;
            case 10: return m_side;
            case 11: return m_price;
            case 12: return m_vol;
            case 13: return m_tdate;
            case 14: return m_rptime;
            case 15: return m_netseq;
            case 16: return m_act;
            case 17: return m_tseq;
        }
        // Code 1 and any code above 17 return null.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // Only this case guards against null, storing 0; every other case stores its String as
            // given, null included.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_bcid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_sym = (String) obj; break;
            case 8: m_symnm = (String) obj; break;
            case 9: m_mtype = (String) obj; break;
            case 10: m_side = (String) obj; break;
            case 11: m_price = (String) obj; break;
            case 12: m_vol = (String) obj; break;
            case 13: m_tdate = (String) obj; break;
            case 14: m_rptime = (String) obj; break;
            case 15: m_netseq = (String) obj; break;
            case 16: m_act = (String) obj; break;
            // Code 17 is the last case, so a write with a higher code is silently ignored.
            case 17: m_tseq = (String) obj; break;
        }
    }
}
