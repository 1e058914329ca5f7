/*
 * Holds the flat fields of an EnterOrder packet under keys 2 to 15, with no nested members. The
 * ints m_ptype, m_side, m_apcode and m_vol and the double m_price are null-guarded on write; the
 * strings are stored as given.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet EnterOrder (PacketDef.EnterOrder); its fields are those its senders and readers use.
 */
public class EnterOrderPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_idno = "";
    public String m_sales = "";
    public String m_sym = "";
    public int m_ptype;
    public int m_side;
    public int m_apcode;
    public String m_entcond = "";
    public String m_trdt = "";
    public double m_price;
    public int m_vol;
    public String m_signcode = "";

    public EnterOrderPacket() {
        super(PacketDef.EnterOrder);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_idno;
            case 6: return m_sales;
            case 7: return m_sym;
            case 8: return m_ptype;
            case 9: return m_side;
            case 10: return m_apcode;
            case 11: return m_entcond;
            case 12: return m_trdt;
            // Returns a boxed Double. Callers casting the result must use Double, not Integer or
            // String.
            case 13: return m_price;
            case 14: return m_vol;
            case 15: return m_signcode;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_bcid = (String) obj; break;
            case 4: m_accn = (String) obj; break;
            case 5: m_idno = (String) obj; break;
            case 6: m_sales = (String) obj; break;
            case 7: m_sym = (String) obj; break;
            case 8: m_ptype = obj == null ? 0 : (Integer) obj; break;
            case 9: m_side = obj == null ? 0 : (Integer) obj; break;
            case 10: m_apcode = obj == null ? 0 : (Integer) obj; break;
            case 11: m_entcond = (String) obj; break;
            case 12: m_trdt = (String) obj; break;
            // Requires a Double: writing the Integer 100 here throws ClassCastException, while key
            // 14 for m_vol takes that Integer and stores 100.
            case 13: m_price = obj == null ? 0.0 : (Double) obj; break;
            case 14: m_vol = obj == null ? 0 : (Integer) obj; break;
            case 15: m_signcode = (String) obj; break;
        }
    }
}
