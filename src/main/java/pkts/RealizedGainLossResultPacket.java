/*
 * Holds a RealizedGainLossResult packet with two levels of lists: packet key 12 holds Rgls, a list
 * of Rgl rows, and each Rgl holds at its key 10 an Rglds list of Rgld rows. Packet key codes run
 * from 2 to 12, while Rgl and Rgld number their own fields from 1. Both list setters build a fresh
 * container and copy in the given collection, so a list field is never null, and the getters
 * return the live containers.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet RealizedGainLossResult (PacketDef.RealizedGainLossResult); its fields are those its senders and readers use.
 */
public class RealizedGainLossResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_brkid = "";
    public String m_accn = "";
    public String m_cusna = "";
    public String m_rlglsum = "";
    public String m_cost = "";
    public String m_recv = "";
    public String m_ror = "";
    /**
     * Never null: created here and created again on each key-12 set.
     */
    public Rgls m_rgls = new Rgls();

    public RealizedGainLossResultPacket() {
        super(PacketDef.RealizedGainLossResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_brkid;
            case 6: return m_accn;
            case 7: return m_cusna;
            case 8: return m_rlglsum;
            case 9: return m_cost;
            case 10: return m_recv;
            case 11: return m_ror;
            // Returns the list itself, so edits to it change the packet.
            case 12: return m_rgls;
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
            case 5: m_brkid = (String) obj; break;
            case 6: m_accn = (String) obj; break;
            case 7: m_cusna = (String) obj; break;
            case 8: m_rlglsum = (String) obj; break;
            case 9: m_cost = (String) obj; break;
            case 10: m_recv = (String) obj; break;
            case 11: m_ror = (String) obj; break;
            // A null value gives an empty list, and any earlier rows are dropped either way. The
            // cast checks only that obj is a Collection, not that its elements are Rgl.
            case 12: m_rgls = new Rgls(); if (obj != null) m_rgls.addAll((java.util.Collection<Rgl>) obj); break;
        }
    }

    /**
     * One row of the packet's list: ten fields at keys 1 to 10, where the int at key 4 is the only
     * non-string scalar and key 10 holds a further list.
     */
    public static class Rgl implements GetMember {
        public String m_sym = "";
        public String m_symna = "";
        public String m_trdt = "";
        public int m_side;
        public String m_vol = "";
        public String m_rlgl = "";
        public String m_cost = "";
        public String m_ror = "";
        public String m_recv = "";
        public Rglds m_rglds = new Rglds();

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_symna;
                case 3: return m_trdt;
                case 4: return m_side;
                case 5: return m_vol;
                case 6: return m_rlgl;
                case 7: return m_cost;
                case 8: return m_ror;
                case 9: return m_recv;
                case 10: return m_rglds;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_sym = (String) obj; break;
                case 2: m_symna = (String) obj; break;
                case 3: m_trdt = (String) obj; break;
                // A null value becomes 0; anything but an Integer throws ClassCastException.
                case 4: m_side = obj == null ? 0 : (Integer) obj; break;
                case 5: m_vol = (String) obj; break;
                case 6: m_rlgl = (String) obj; break;
                case 7: m_cost = (String) obj; break;
                case 8: m_ror = (String) obj; break;
                case 9: m_recv = (String) obj; break;
                // Follows the same rebuild-and-copy rule as the packet's key 12: the Rgld list is
                // replaced on every set and is never left null.
                case 10: m_rglds = new Rglds(); if (obj != null) m_rglds.addAll((java.util.Collection<Rgld>) obj); break;
            }
        }
    }

    /**
     * Innermost row: seven string fields at keys 1 to 7, with no nested values.
     */
    public static class Rgld implements GetMember {
        public String m_vol = "";
        public String m_dealt = "";
        public String m_price = "";
        public String m_rlgl = "";
        public String m_cost = "";
        public String m_ror = "";
        public String m_entid = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_vol;
                case 2: return m_dealt;
                case 3: return m_price;
                case 4: return m_rlgl;
                case 5: return m_cost;
                case 6: return m_ror;
                case 7: return m_entid;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Each string setter stores obj as given, so a null becomes a null field and a
                // non-String throws ClassCastException.
                case 1: m_vol = (String) obj; break;
                case 2: m_dealt = (String) obj; break;
                case 3: m_price = (String) obj; break;
                case 4: m_rlgl = (String) obj; break;
                case 5: m_cost = (String) obj; break;
                case 6: m_ror = (String) obj; break;
                case 7: m_entid = (String) obj; break;
            }
        }
    }

    /**
     * These two list types add no members; they fix the element types to Rgl and Rgld for the two
     * nesting levels.
     */
    public static class Rgls extends ArrayFieldObject<Rgl> {
    }

    public static class Rglds extends ArrayFieldObject<Rgld> {
    }
}
