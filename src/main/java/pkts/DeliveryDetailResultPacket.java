/*
 * Holds a DeliveryDetailResult packet's sequence number, code and message, plus a list of Detail
 * rows. The codec reads the list under key 5 as a Details container, and each Detail exposes three
 * strings under keys 1 to 3.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet DeliveryDetailResult (PacketDef.DeliveryDetailResult); its fields are those its senders and readers use.
 */
public class DeliveryDetailResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts as an empty container, so a packet with no rows reads back as empty rather than null.
     */
    public Details m_details = new Details();

    public DeliveryDetailResultPacket() {
        super(PacketDef.DeliveryDetailResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_details;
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
            // Each write builds a new Details and copies obj's elements into it, so m_details is
            // never the caller's object. Null leaves it empty, and a collection holding non-Detail
            // items can pass this unchecked cast.
            case 5: m_details = new Details(); if (obj != null) m_details.addAll((java.util.Collection<Detail>) obj); break;
        }
    }

    /**
     * One row of the details list, with three string fields under keys 1 to 3. Row keys start at
     * 1, while the packet's own keys start at 2.
     */
    public static class Detail implements GetMember {
        public String m_tdate = "";
        public String m_ddate = "";
        public String m_amount = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_tdate;
                case 2: return m_ddate;
                case 3: return m_amount;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_tdate = (String) obj; break;
                case 2: m_ddate = (String) obj; break;
                case 3: m_amount = (String) obj; break;
            }
        }
    }

    /**
     * Binds ArrayFieldObject to Detail, so key 5 of the packet has a concrete element type.
     */
    public static class Details extends ArrayFieldObject<Detail> {
    }
}
