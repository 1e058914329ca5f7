/*
 * Holds the flat fields of a ChangeOrder packet, keyed 2 to 18 in declaration order, with no
 * nested members. Most fields are strings. m_apcode, m_side and m_ptype are ints and m_lprice is a
 * double.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet ChangeOrder (PacketDef.ChangeOrder); its fields are those its senders and readers use.
 */
public class ChangeOrderPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_idno = "";
    public String m_sales = "";
    public String m_sym = "";
    public String m_entid = "";
    public String m_entsta = "";
    public String m_workd = "";
    public int m_apcode;
    public int m_side;
    public String m_trdt = "";
    public int m_ptype;
    public String m_entcond = "";
    public String m_volrm = "";
    /**
     * Typed as double, unlike the string price fields of ChangeFOrderPacket, so key 17 reads and
     * writes a boxed Double.
     */
    public double m_lprice;
    public String m_signcode = "";

    public ChangeOrderPacket() {
        super(PacketDef.ChangeOrder);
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
            case 8: return m_entid;
            case 9: return m_entsta;
            case 10: return m_workd;
            case 11: return m_apcode;
            case 12: return m_side;
            case 13: return m_trdt;
            case 14: return m_ptype;
            case 15: return m_entcond;
            case 16: return m_volrm;
            case 17: return m_lprice;
            case 18: return m_signcode;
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
            case 8: m_entid = (String) obj; break;
            case 9: m_entsta = (String) obj; break;
            case 10: m_workd = (String) obj; break;
            // Null maps to 0 for each int field (keys 2, 11, 12, 14); any non-null value must be
            // an Integer.
            case 11: m_apcode = obj == null ? 0 : (Integer) obj; break;
            case 12: m_side = obj == null ? 0 : (Integer) obj; break;
            case 13: m_trdt = (String) obj; break;
            case 14: m_ptype = obj == null ? 0 : (Integer) obj; break;
            case 15: m_entcond = (String) obj; break;
            case 16: m_volrm = (String) obj; break;
            // The cast requires a Double: SetValueByKeyCode(17, 12.5) stores 12.5, but passing the
            // Integer 12 throws ClassCastException. Null stores 0.0.
            case 17: m_lprice = obj == null ? 0.0 : (Double) obj; break;
            case 18: m_signcode = (String) obj; break;
        }
    }
}
