/*
 * Holds m_seq, m_code and m_msg at key codes 2 to 4 and a list of Order records at code 5, all
 * read and written by number through generic get and set calls. Each Order implements GetMember
 * with its own codes 1 to 25, covering strings, ints, longs and doubles. Orders only fixes
 * ArrayFieldObject's element type to Order so the packet's setter can fill it.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet OrderResult (PacketDef.OrderResult); its fields are those its senders and readers use.
 */
public class OrderResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts as a new Orders, so a read of code 5 returns a container before any write.
     */
    public Orders m_orders = new Orders();

    public OrderResultPacket() {
        super(PacketDef.OrderResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_orders;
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
            // Replaces the container on every write: for instance, writing a two-element
            // collection and then null leaves a fresh Orders with nothing added. The generic cast
            // checks only that the argument is a Collection; element types are not checked here.
            case 5: m_orders = new Orders(); if (obj != null) m_orders.addAll((java.util.Collection<Order>) obj); break;
        }
    }

    /**
     * Mixed-type element whose setter casts by code: Integer for 3, 7, 10, 11, 12 and 18, Double
     * for 14 and 20, Long for 15 to 17, and String for the rest.
     */
    public static class Order implements GetMember {
        public String m_sym = "";
        public String m_symna = "";
        public int m_mkt;
        public String m_wdate = "";
        public String m_odate = "";
        public String m_otime = "";
        public int m_entsta;
        public String m_entid = "";
        public String m_pentid = "";
        public int m_side;
        public int m_apcode;
        public int m_ptype;
        public String m_trdt = "";
        public double m_price;
        public long m_vol;
        public long m_ndeal;
        public long m_nccel;
        public int m_celable;
        public String m_entcond = "";
        public double m_avgprice;
        public String m_chgtime = "";
        /**
         * Order has its own m_code and m_msg, separate from the packet-level fields of the same
         * names at codes 3 and 4.
         */
        public String m_code = "";
        public String m_msg = "";
        public String m_osyscode = "";
        public String m_syscodenm = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            // Primitive fields come back boxed as Integer, Long or Double, matching the casts in
            // SetValueByKeyCode; codes outside 1 to 25 return null.
            switch (keyCode) {
                case 1: return m_sym;
                case 2: return m_symna;
                case 3: return m_mkt;
                case 4: return m_wdate;
                case 5: return m_odate;
                case 6: return m_otime;
                case 7: return m_entsta;
                case 8: return m_entid;
                case 9: return m_pentid;
                case 10: return m_side;
                case 11: return m_apcode;
                case 12: return m_ptype;
                case 13: return m_trdt;
                case 14: return m_price;
                case 15: return m_vol;
                case 16: return m_ndeal;
                case 17: return m_nccel;
                case 18: return m_celable;
                case 19: return m_entcond;
                case 20: return m_avgprice;
                case 21: return m_chgtime;
                case 22: return m_code;
                case 23: return m_msg;
                case 24: return m_osyscode;
                case 25: return m_syscodenm;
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
                case 4: m_wdate = (String) obj; break;
                case 5: m_odate = (String) obj; break;
                case 6: m_otime = (String) obj; break;
                case 7: m_entsta = obj == null ? 0 : (Integer) obj; break;
                case 8: m_entid = (String) obj; break;
                case 9: m_pentid = (String) obj; break;
                case 10: m_side = obj == null ? 0 : (Integer) obj; break;
                case 11: m_apcode = obj == null ? 0 : (Integer) obj; break;
                case 12: m_ptype = obj == null ? 0 : (Integer) obj; break;
                case 13: m_trdt = (String) obj; break;
                // A numeric value in the wrong box, such as an Integer for m_price, throws
                // ClassCastException rather than being widened; null gives 0.0.
                case 14: m_price = obj == null ? 0.0 : (Double) obj; break;
                // Codes 15 to 17 require Long values; null yields 0L.
                case 15: m_vol = obj == null ? 0L : (Long) obj; break;
                case 16: m_ndeal = obj == null ? 0L : (Long) obj; break;
                case 17: m_nccel = obj == null ? 0L : (Long) obj; break;
                case 18: m_celable = obj == null ? 0 : (Integer) obj; break;
                case 19: m_entcond = (String) obj; break;
                case 20: m_avgprice = obj == null ? 0.0 : (Double) obj; break;
                case 21: m_chgtime = (String) obj; break;
                case 22: m_code = (String) obj; break;
                case 23: m_msg = (String) obj; break;
                case 24: m_osyscode = (String) obj; break;
                case 25: m_syscodenm = (String) obj; break;
            }
        }
    }

    public static class Orders extends ArrayFieldObject<Order> {
    }
}
