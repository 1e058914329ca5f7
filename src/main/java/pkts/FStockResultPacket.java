/*
 * Holds one FStockResult packet as public fields that a codec reads and writes by integer key
 * code. GetValueByKeyCode returns the field for a code and SetValueByKeyCode stores one. Codes 2
 * to 5 address the top level, and codes 1 to 10 address the nested Sinfo record. Sinfo implements
 * GetMember, so the same keyed access reaches into the nested value.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet FStockResult (PacketDef.FStockResult); its fields are those its senders and readers use.
 */
public class FStockResultPacket extends BasePacket {

    /**
     * Filled through key code 2; when the setter receives null it sets this to 0 instead of
     * failing on unboxing.
     */
    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts as an empty Sinfo, and the setter swaps in a new empty one on null, so reading
     * m_sinfo.m_sym never meets a null record.
     */
    public Sinfo m_sinfo = new Sinfo();

    public FStockResultPacket() {
        super(PacketDef.FStockResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // Codes outside 2 to 5 return null, so a caller cannot tell an unknown code from a string
        // field that was set to null.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_sinfo;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            // Strings are stored as given, so null here replaces the empty default with null, and
            // a non-String value fails the cast with ClassCastException.
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_sinfo = obj == null ? new Sinfo() : (Sinfo) obj; break;
        }
    }

    public static class Sinfo implements GetMember {
        public String m_xch = "";
        public String m_ename = "";
        public String m_lname = "";
        public String m_mtype = "";
        public String m_pprice = "";
        public String m_share = "";
        public String m_sname = "";
        public String m_sym = "";
        public String m_xname = "";
        public String m_invflg = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            // Nested codes restart at 1 and follow declaration order; for example code 8 returns
            // m_sym, and codes outside 1 to 10 return null.
            switch (keyCode) {
                case 1: return m_xch;
                case 2: return m_ename;
                case 3: return m_lname;
                case 4: return m_mtype;
                case 5: return m_pprice;
                case 6: return m_share;
                case 7: return m_sname;
                case 8: return m_sym;
                case 9: return m_xname;
                case 10: return m_invflg;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Every Sinfo field is a String, so each case is a plain cast, and unknown codes
                // are ignored.
                case 1: m_xch = (String) obj; break;
                case 2: m_ename = (String) obj; break;
                case 3: m_lname = (String) obj; break;
                case 4: m_mtype = (String) obj; break;
                case 5: m_pprice = (String) obj; break;
                case 6: m_share = (String) obj; break;
                case 7: m_sname = (String) obj; break;
                case 8: m_sym = (String) obj; break;
                case 9: m_xname = (String) obj; break;
                case 10: m_invflg = (String) obj; break;
            }
        }
    }
}
