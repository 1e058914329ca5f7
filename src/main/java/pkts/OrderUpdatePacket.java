/*
 * Holds one OrderUpdate packet, a flat record of 29 fields (eight ints, the rest strings), tied to
 * PacketDef.OrderUpdate by the constructor. GetValueByKeyCode and SetValueByKeyCode map key codes
 * 2 through 30 to the fields in declaration order, so the two switches must stay in step whenever
 * a field is added, removed or moved. Neither method checks content; they only cast and store or
 * return.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet OrderUpdate (PacketDef.OrderUpdate); its fields are those its senders and readers use.
 */
public class OrderUpdatePacket extends BasePacket {

    /**
     * String fields start non-null and int fields start at 0, so a new packet reads back without
     * nulls until a setter writes one.
     */
    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_bcid = "";
    public String m_accn = "";
    public String m_sym = "";
    public String m_symnm = "";
    public String m_oridt = "";
    public String m_oritm = "";
    public String m_oripreid = "";
    /**
     * These values are held as strings, not numbers, so any arithmetic on them needs parsing by
     * the caller.
     */
    public String m_price = "";
    public String m_vol = "";
    public String m_ndeal = "";
    public String m_nccel = "";
    public String m_nmoed = "";
    public int m_entsta;
    public String m_entid = "";
    public int m_mkt;
    public int m_ptype;
    public int m_side;
    public int m_apcode;
    public String m_trdt = "";
    public int m_cable;
    public String m_entcond = "";
    public String m_act = "";
    public int m_trantp;
    public String m_fdel = "";
    public String m_nbf = "";
    public String m_osyscode = "";

    public OrderUpdatePacket() {
        super(PacketDef.OrderUpdate);
    }

    /**
     * Returns the field for a key code, with int fields boxed as Integer; key 1, keys above 30 and
     * negative keys fall through to null.
     */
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
            case 9: return m_oridt;
            case 10: return m_oritm;
            case 11: return m_oripreid;
            case 12: return m_price;
            case 13: return m_vol;
            case 14: return m_ndeal;
            case 15: return m_nccel;
            case 16: return m_nmoed;
            case 17: return m_entsta;
            case 18: return m_entid;
            case 19: return m_mkt;
            case 20: return m_ptype;
            case 21: return m_side;
            case 22: return m_apcode;
            case 23: return m_trdt;
            case 24: return m_cable;
            case 25: return m_entcond;
            case 26: return m_act;
            case 27: return m_trantp;
            case 28: return m_fdel;
            case 29: return m_nbf;
            case 30: return m_osyscode;
        }
        // A null result can mean an unknown key or a string field that was set to null, so callers
        // cannot tell the two apart from this value alone.
        return null;
    }

    /**
     * Stores one value by key code; an unknown key matches no case and leaves the packet unchanged
     * without any error.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // Int fields map null to 0 and otherwise unbox; for example SetValueByKeyCode(19, 2)
            // sets m_mkt to 2, while SetValueByKeyCode(19, "2") throws ClassCastException.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            // String fields take the value as given, so a null replaces the non-null default with
            // null and a non-String throws ClassCastException.
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_bcid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_sym = (String) obj; break;
            case 8: m_symnm = (String) obj; break;
            case 9: m_oridt = (String) obj; break;
            case 10: m_oritm = (String) obj; break;
            case 11: m_oripreid = (String) obj; break;
            case 12: m_price = (String) obj; break;
            case 13: m_vol = (String) obj; break;
            case 14: m_ndeal = (String) obj; break;
            case 15: m_nccel = (String) obj; break;
            case 16: m_nmoed = (String) obj; break;
            case 17: m_entsta = obj == null ? 0 : (Integer) obj; break;
            case 18: m_entid = (String) obj; break;
            case 19: m_mkt = obj == null ? 0 : (Integer) obj; break;
            case 20: m_ptype = obj == null ? 0 : (Integer) obj; break;
            case 21: m_side = obj == null ? 0 : (Integer) obj; break;
            case 22: m_apcode = obj == null ? 0 : (Integer) obj; break;
            case 23: m_trdt = (String) obj; break;
            case 24: m_cable = obj == null ? 0 : (Integer) obj; break;
            case 25: m_entcond = (String) obj; break;
            case 26: m_act = (String) obj; break;
            case 27: m_trantp = obj == null ? 0 : (Integer) obj; break;
            case 28: m_fdel = (String) obj; break;
            case 29: m_nbf = (String) obj; break;
            case 30: m_osyscode = (String) obj; break;
        }
    }
}
