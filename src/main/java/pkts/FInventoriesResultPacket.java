/*
 * Carries a reply for PacketDef.FInventoriesResult: an int, two strings and a list of Inv rows,
 * with every field addressable by integer key code. Each Inv holds eighteen string fields mapped
 * to codes 1 to 18 in declaration order. Its getter and setter switch on that same order, so
 * inserting a field in the middle means renumbering both switches together. Reading code 5 hands
 * back the live Invs list, not a copy.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FInventoriesResult (PacketDef.FInventoriesResult); its fields are those its senders and readers use.
 */
public class FInventoriesResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts empty, and SetValueByKeyCode(5, ...) never leaves it null because it always builds a
     * new list.
     */
    public Invs m_invs = new Invs();

    public FInventoriesResultPacket() {
        super(PacketDef.FInventoriesResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            // Returns the field itself, so changes made through the result alter this packet.
            case 5: return m_invs;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            // A new Invs is built before copying, so passing null clears the rows and passing this
            // packet's own list yields a copy of it. The unchecked cast does not type-check
            // elements.
            case 5: m_invs = new Invs(); if (obj != null) m_invs.addAll((java.util.Collection<Inv>) obj); break;
        }
    }

    /**
     * All eighteen fields are strings with "" defaults, and a null passed to the setter leaves
     * that field null.
     */
    public static class Inv implements GetMember {
        public String m_cur = "";
        public String m_mkprice = "";
        public String m_mktval = "";
        public String m_mtname = "";
        public String m_mtype = "";
        public String m_rqty = "";
        public String m_sym = "";
        public String m_sname = "";
        public String m_tboqty = "";
        public String m_tsoqty = "";
        public String m_tbmqty = "";
        public String m_tsmqty = "";
        public String m_yqty = "";
        public String m_posamt = "";
        public String m_pospl = "";
        public String m_posrate = "";
        public String m_omake = "";
        public String m_plrate = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_cur;
                case 2: return m_mkprice;
                case 3: return m_mktval;
                case 4: return m_mtname;
                case 5: return m_mtype;
                case 6: return m_rqty;
                case 7: return m_sym;
                case 8: return m_sname;
                case 9: return m_tboqty;
                case 10: return m_tsoqty;
                case 11: return m_tbmqty;
                case 12: return m_tsmqty;
                case 13: return m_yqty;
                case 14: return m_posamt;
                case 15: return m_pospl;
                case 16: return m_posrate;
                case 17: return m_omake;
                case 18: return m_plrate;
            }
            // Codes outside 1 to 18 read as null.
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            // Every case is a plain String cast, so any value that is not a String, such as an
            // Integer, throws ClassCastException.
            switch (keyCode) {
                case 1: m_cur = (String) obj; break;
                case 2: m_mkprice = (String) obj; break;
                case 3: m_mktval = (String) obj; break;
                case 4: m_mtname = (String) obj; break;
                case 5: m_mtype = (String) obj; break;
                case 6: m_rqty = (String) obj; break;
                case 7: m_sym = (String) obj; break;
                case 8: m_sname = (String) obj; break;
                case 9: m_tboqty = (String) obj; break;
                case 10: m_tsoqty = (String) obj; break;
                case 11: m_tbmqty = (String) obj; break;
                case 12: m_tsmqty = (String) obj; break;
                case 13: m_yqty = (String) obj; break;
                case 14: m_posamt = (String) obj; break;
                case 15: m_pospl = (String) obj; break;
                case 16: m_posrate = (String) obj; break;
                case 17: m_omake = (String) obj; break;
                case 18: m_plrate = (String) obj; break;
            }
        }
    }

    /**
     * Typed list of Inv rows, used as the field on key code 5.
     */
    public static class Invs extends ArrayFieldObject<Inv> {
    }
}
