/*
 * Combines three scalar fields with a list of Inv records and exposes all of them by key code, so
 * generic code can fill the packet one field at a time. Codes 2 to 4 carry m_seq, m_code and
 * m_msg, and code 5 carries the Invs container. Each Inv implements GetMember with its own key
 * codes 1 to 28, so the same get and set pattern applies inside every element. Invs adds nothing
 * to ArrayFieldObject beyond fixing the element type to Inv.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet InventoriesResult (PacketDef.InventoriesResult); its fields are those its senders and readers use.
 */
public class InventoriesResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts as a fresh Invs, so reading code 5 before any write returns a container, not null.
     */
    public Invs m_invs = new Invs();

    public InventoriesResultPacket() {
        super(PacketDef.InventoriesResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            // Returns the container object itself, so changes a caller makes through it show up in
            // the packet.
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
            // Builds a new Invs on every write rather than adding to the old one, so a second
            // write for code 5 replaces the earlier entries, and a null argument leaves a newly
            // constructed container with nothing added. A non-null argument that is not a
            // Collection throws ClassCastException; the generic cast does not check element types.
            case 5: m_invs = new Invs(); if (obj != null) m_invs.addAll((java.util.Collection<Inv>) obj); break;
        }
    }

    /**
     * One element of the list; its key codes start at 1, unlike the packet's own fields, and run
     * to 28 in declaration order.
     */
    public static class Inv implements GetMember {
        public String m_sym = "";
        public int m_mkt;
        /**
         * The only long field in Inv; every other member except m_mkt is a String.
         */
        public long m_trdu;
        public String m_cnqty = "";
        public String m_crqty = "";
        public String m_dbqty = "";
        public String m_scnqty = "";
        public String m_ocnqty = "";
        public String m_stkscnqty = "";
        public String m_stkocnqty = "";
        public String m_cnqbal = "";
        public String m_crqbal = "";
        public String m_dbqbal = "";
        public String m_dbqbalocn = "";
        public String m_cnqbalnow = "";
        public String m_crqbalnow = "";
        public String m_dbqbalnow = "";
        public String m_dbqbalnowocn = "";
        public String m_qty1nb = "";
        public String m_qty2nb = "";
        public String m_qty3nb = "";
        public String m_qty3nbocn = "";
        public String m_qty1ns = "";
        public String m_qty2ns = "";
        public String m_qty3ns = "";
        public String m_qty3nsocn = "";
        public String m_qty1mb = "";
        public String m_qty2mb = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            // Returns m_mkt as an Integer and m_trdu as a Long; codes outside 1 to 28 return null.
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_mkt;
                case 3: return m_trdu;
                case 4: return m_cnqty;
                case 5: return m_crqty;
                case 6: return m_dbqty;
                case 7: return m_scnqty;
                case 8: return m_ocnqty;
                case 9: return m_stkscnqty;
                case 10: return m_stkocnqty;
                case 11: return m_cnqbal;
                case 12: return m_crqbal;
                case 13: return m_dbqbal;
                case 14: return m_dbqbalocn;
                case 15: return m_cnqbalnow;
                case 16: return m_crqbalnow;
                case 17: return m_dbqbalnow;
                case 18: return m_dbqbalnowocn;
                case 19: return m_qty1nb;
                case 20: return m_qty2nb;
                case 21: return m_qty3nb;
                case 22: return m_qty3nbocn;
                case 23: return m_qty1ns;
                case 24: return m_qty2ns;
                case 25: return m_qty3ns;
                case 26: return m_qty3nsocn;
                case 27: return m_qty1mb;
                case 28: return m_qty2mb;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // String codes store the argument as given, null included.
                case 1: m_sym = (String) obj; break;
                case 2: m_mkt = obj == null ? 0 : (Integer) obj; break;
                // Code 3 needs a Long: an Integer value throws ClassCastException even when it
                // would fit, and null gives 0L.
                case 3: m_trdu = obj == null ? 0L : (Long) obj; break;
                case 4: m_cnqty = (String) obj; break;
                case 5: m_crqty = (String) obj; break;
                case 6: m_dbqty = (String) obj; break;
                case 7: m_scnqty = (String) obj; break;
                case 8: m_ocnqty = (String) obj; break;
                case 9: m_stkscnqty = (String) obj; break;
                case 10: m_stkocnqty = (String) obj; break;
                case 11: m_cnqbal = (String) obj; break;
                case 12: m_crqbal = (String) obj; break;
                case 13: m_dbqbal = (String) obj; break;
                case 14: m_dbqbalocn = (String) obj; break;
                case 15: m_cnqbalnow = (String) obj; break;
                case 16: m_crqbalnow = (String) obj; break;
                case 17: m_dbqbalnow = (String) obj; break;
                case 18: m_dbqbalnowocn = (String) obj; break;
                case 19: m_qty1nb = (String) obj; break;
                case 20: m_qty2nb = (String) obj; break;
                case 21: m_qty3nb = (String) obj; break;
                case 22: m_qty3nbocn = (String) obj; break;
                case 23: m_qty1ns = (String) obj; break;
                case 24: m_qty2ns = (String) obj; break;
                case 25: m_qty3ns = (String) obj; break;
                case 26: m_qty3nsocn = (String) obj; break;
                case 27: m_qty1mb = (String) obj; break;
                case 28: m_qty2mb = (String) obj; break;
            }
        }
    }

    public static class Invs extends ArrayFieldObject<Inv> {
    }
}
