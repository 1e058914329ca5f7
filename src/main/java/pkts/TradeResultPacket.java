/*
 * Holds a TradeResult reply: m_seq, m_code and m_msg under key codes 2 to 4, and under key code 5
 * a Trades list of Trade rows. Each Trade maps its own fields under key codes 1 to 15 through
 * GetMember. The packet and each row are therefore read and written the same way, the rows one
 * level down. The setter for code 5 replaces the list rather than filling the existing one.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet TradeResult (PacketDef.TradeResult); its fields are those its senders and readers use.
 */
public class TradeResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts empty, so reading it before anything is set yields an empty list, not null.
     */
    public Trades m_trades = new Trades();

    public TradeResultPacket() {
        super(PacketDef.TradeResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_trades;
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
            // A fresh Trades receives the elements each time, so a list taken earlier from the
            // getter keeps its old contents. A null value yields an empty list.
            case 5: m_trades = new Trades(); if (obj != null) m_trades.addAll((java.util.Collection<Trade>) obj); break;
        }
    }

    /**
     * One trade row. Unlike the packet, its key codes start at 1, so code 5 here is m_price rather
     * than a list.
     */
    public static class Trade implements GetMember {
        public String m_sym = "";
        public String m_symna = "";
        public int m_mkt;
        public int m_side;
        public double m_price;
        public long m_vol;
        public String m_dealt = "";
        public String m_entid = "";
        public int m_apcode;
        public int m_entsta;
        public String m_trdt = "";
        public String m_entcond = "";
        public String m_amt = "";
        public String m_osyscode = "";
        public String m_deald = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            // Primitive fields come back boxed, so m_price is returned as a Double and m_vol as a
            // Long.
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_symna;
                case 3: return m_mkt;
                case 4: return m_side;
                case 5: return m_price;
                case 6: return m_vol;
                case 7: return m_dealt;
                case 8: return m_entid;
                case 9: return m_apcode;
                case 10: return m_entsta;
                case 11: return m_trdt;
                case 12: return m_entcond;
                case 13: return m_amt;
                case 14: return m_osyscode;
                case 15: return m_deald;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_sym = (String) obj; break;
                case 2: m_symna = (String) obj; break;
                case 3: m_mkt = obj == null ? 0 : (Integer) obj; break;
                case 4: m_side = obj == null ? 0 : (Integer) obj; break;
                // Codes 5 and 6 need exactly a Double and a Long. An Integer here throws
                // ClassCastException instead of widening, and null gives 0.
                case 5: m_price = obj == null ? 0.0 : (Double) obj; break;
                case 6: m_vol = obj == null ? 0L : (Long) obj; break;
                case 7: m_dealt = (String) obj; break;
                case 8: m_entid = (String) obj; break;
                case 9: m_apcode = obj == null ? 0 : (Integer) obj; break;
                case 10: m_entsta = obj == null ? 0 : (Integer) obj; break;
                case 11: m_trdt = (String) obj; break;
                case 12: m_entcond = (String) obj; break;
                case 13: m_amt = (String) obj; break;
                case 14: m_osyscode = (String) obj; break;
                case 15: m_deald = (String) obj; break;
            }
        }
    }

    /**
     * Concrete list type for m_trades. It adds nothing to ArrayFieldObject.
     */
    public static class Trades extends ArrayFieldObject<Trade> {
    }
}
