/*
 * Combines flat fields at key codes 2 to 11 with a nested Condorder at code 9, which holds two
 * further nested records, so generic code reaches every value through chained key-code lookups.
 * The packet's codes start at 2, while each nested GetMember type numbers its own fields from 1.
 * Condorder holds m_condtype plus one Condordlimit at code 2 and one Condordmarket at code 3. Only
 * Condordlimit has m_trdsession, which shifts its m_qtype and m_isaon to codes 3 and 4 instead of
 * 2 and 3.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet OrdEquityCheck (PacketDef.OrdEquityCheck); its fields are those its senders and readers use.
 */
public class OrdEquityCheckPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_mtype = "";
    public String m_sym = "";
    public String m_qty = "";
    public String m_price = "";
    /**
     * Created up front with its own nested records, so reading code 9 and then codes 2 or 3 inside
     * it yields objects rather than null before any write.
     */
    public Condorder m_order = new Condorder();
    public String m_cur = "";
    public String m_scur = "";

    public OrdEquityCheckPacket() {
        super(PacketDef.OrdEquityCheck);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_mtype;
            case 6: return m_sym;
            case 7: return m_qty;
            case 8: return m_price;
            case 9: return m_order;
            case 10: return m_cur;
            case 11: return m_scur;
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
            case 5: m_mtype = (String) obj; break;
            case 6: m_sym = (String) obj; break;
            case 7: m_qty = (String) obj; break;
            case 8: m_price = (String) obj; break;
            // Unlike the list fields of the result packets, the given Condorder object itself is
            // stored, not rebuilt; null is replaced by a fresh Condorder, so this setter never
            // leaves the field null.
            case 9: m_order = obj == null ? new Condorder() : (Condorder) obj; break;
            case 10: m_cur = (String) obj; break;
            case 11: m_scur = (String) obj; break;
        }
    }

    public static class Condorder implements GetMember {
        public String m_condtype = "";
        public Condordlimit m_c00 = new Condordlimit();
        public Condordmarket m_c03 = new Condordmarket();

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_condtype;
                case 2: return m_c00;
                case 3: return m_c03;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_condtype = (String) obj; break;
                // Both nested records follow the same rule: null becomes a fresh instance, and any
                // other value is cast and stored by reference, throwing ClassCastException if it
                // is the wrong record type.
                case 2: m_c00 = obj == null ? new Condordlimit() : (Condordlimit) obj; break;
                case 3: m_c03 = obj == null ? new Condordmarket() : (Condordmarket) obj; break;
            }
        }
    }

    public static class Condordlimit implements GetMember {
        public int m_side;
        public String m_trdsession = "";
        public String m_qtype = "";
        public int m_isaon;

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_side;
                case 2: return m_trdsession;
                case 3: return m_qtype;
                case 4: return m_isaon;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Null at code 1 or 4 becomes 0; codes other than 1 to 4 are ignored.
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_trdsession = (String) obj; break;
                case 3: m_qtype = (String) obj; break;
                case 4: m_isaon = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    public static class Condordmarket implements GetMember {
        public int m_side;
        public String m_qtype = "";
        public int m_isaon;

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_side;
                case 2: return m_qtype;
                case 3: return m_isaon;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Same null-to-0 handling as Condordlimit, but on codes 1 and 3, since this record
                // has no m_trdsession.
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_qtype = (String) obj; break;
                case 3: m_isaon = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }
}
