/*
 * Carries an FTradeResult packet whose key 5 holds a list of Trade records. Each Trade nests a
 * Condorder, which in turn holds a Condordlimit and a Condordmarket. Every type exposes its fields
 * through GetValueByKeyCode and SetValueByKeyCode, so a codec can walk the tree by key codes:
 * top-level codes run 2 to 5, Trade 1 to 27, Condorder 1 to 3, Condordlimit 1 to 4 and
 * Condordmarket 1 to 3. Object-valued setters turn null into a fresh default instance, so no
 * object branch is left null after decoding through them.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FTradeResult (PacketDef.FTradeResult); its fields are those its senders and readers use.
 */
public class FTradeResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * Starts empty; the setter for key 5 always builds a new Trades, so the list is never null
     * after a set and the previous list object is not reused.
     */
    public Trades m_trades = new Trades();

    public FTradeResultPacket() {
        super(PacketDef.FTradeResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            // Returns the live Trades instance, so a caller that adds or removes elements changes
            // this packet directly.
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
            // The collection object itself is not kept; its elements are added to a new Trades,
            // and null yields an empty list. For example, a collection of three Trade objects
            // leaves m_trades with three entries. This unchecked cast is the reason for the
            // SuppressWarnings annotation.
            case 5: m_trades = new Trades(); if (obj != null) m_trades.addAll((java.util.Collection<Trade>) obj); break;
        }
    }

    /**
     * One trade row; codes 1 to 27 follow field order, and only m_side (int, code 15) and
     * m_condition (Condorder, code 25) are not strings.
     */
    public static class Trade implements GetMember {
        public String m_accn = "";
        public String m_cur = "";
        public String m_dseq = "";
        public String m_edate = "";
        public String m_idate = "";
        public String m_itime = "";
        public String m_mamt = "";
        public String m_mqty = "";
        public String m_mtime = "";
        public String m_mtype = "";
        public String m_netseq = "";
        public String m_ordcnd = "";
        public String m_otype = "";
        public String m_price = "";
        /**
         * An int here, while FTradeUpdatePacket keeps its m_side as a String, so values cannot
         * move between the two without conversion.
         */
        public int m_side;
        public String m_scur = "";
        public String m_sym = "";
        public String m_sname = "";
        public String m_tdate = "";
        public String m_omake = "";
        public String m_plrate = "";
        public String m_mprice = "";
        public String m_upddate = "";
        /**
         * Separate from m_condition's own m_condtype; setting one through its key code leaves the
         * other unchanged.
         */
        public String m_condtype = "";
        public Condorder m_condition = new Condorder();
        public String m_osyscode = "";
        public String m_syscodenm = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            // Returns m_side boxed as an Integer for code 15, and null for any code outside 1 to
            // 27.
            switch (keyCode) {
                case 1: return m_accn;
                case 2: return m_cur;
                case 3: return m_dseq;
                case 4: return m_edate;
                case 5: return m_idate;
                case 6: return m_itime;
                case 7: return m_mamt;
                case 8: return m_mqty;
                case 9: return m_mtime;
                case 10: return m_mtype;
                case 11: return m_netseq;
                case 12: return m_ordcnd;
                case 13: return m_otype;
                case 14: return m_price;
                case 15: return m_side;
                case 16: return m_scur;
                case 17: return m_sym;
                case 18: return m_sname;
                case 19: return m_tdate;
                case 20: return m_omake;
                case 21: return m_plrate;
                case 22: return m_mprice;
                case 23: return m_upddate;
                case 24: return m_condtype;
                case 25: return m_condition;
                case 26: return m_osyscode;
                case 27: return m_syscodenm;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_accn = (String) obj; break;
                case 2: m_cur = (String) obj; break;
                case 3: m_dseq = (String) obj; break;
                case 4: m_edate = (String) obj; break;
                case 5: m_idate = (String) obj; break;
                case 6: m_itime = (String) obj; break;
                case 7: m_mamt = (String) obj; break;
                case 8: m_mqty = (String) obj; break;
                case 9: m_mtime = (String) obj; break;
                case 10: m_mtype = (String) obj; break;
                case 11: m_netseq = (String) obj; break;
                case 12: m_ordcnd = (String) obj; break;
                case 13: m_otype = (String) obj; break;
                case 14: m_price = (String) obj; break;
                // A null clears the side to 0; a non-Integer value, such as a String, throws
                // ClassCastException.
                case 15: m_side = obj == null ? 0 : (Integer) obj; break;
                case 16: m_scur = (String) obj; break;
                case 17: m_sym = (String) obj; break;
                case 18: m_sname = (String) obj; break;
                case 19: m_tdate = (String) obj; break;
                case 20: m_omake = (String) obj; break;
                case 21: m_plrate = (String) obj; break;
                case 22: m_mprice = (String) obj; break;
                case 23: m_upddate = (String) obj; break;
                case 24: m_condtype = (String) obj; break;
                // Null is replaced by a fresh Condorder, so m_condition.m_c00 and
                // m_condition.m_c03 can be dereferenced after decoding.
                case 25: m_condition = obj == null ? new Condorder() : (Condorder) obj; break;
                case 26: m_osyscode = (String) obj; break;
                case 27: m_syscodenm = (String) obj; break;
            }
        }
    }

    /**
     * Groups a condition type with two parameter blocks, m_c00 as a Condordlimit and m_c03 as a
     * Condordmarket. Both start non-null and stay so through the setter, whatever m_condtype
     * holds, since nothing here picks one over the other.
     */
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
                // Code 2 must carry a Condordlimit and code 3 a Condordmarket; swapping them fails
                // the cast.
                case 2: m_c00 = obj == null ? new Condordlimit() : (Condordlimit) obj; break;
                case 3: m_c03 = obj == null ? new Condordmarket() : (Condordmarket) obj; break;
            }
        }
    }

    /**
     * Shares m_side, m_qtype and m_isaon with Condordmarket, but adds m_trdsession at code 2. That
     * shifts m_qtype to 3 and m_isaon to 4, so the two types' codes are not interchangeable.
     */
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
                // Both int fields of this block map null to 0, and the two strings store null as
                // is.
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_trdsession = (String) obj; break;
                case 3: m_qtype = (String) obj; break;
                case 4: m_isaon = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    /**
     * Same fields as Condordlimit without m_trdsession, coded 1 to 3 in declaration order; for
     * example m_isaon is 3 here but 4 there.
     */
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
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_qtype = (String) obj; break;
                case 3: m_isaon = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    /**
     * Typed list of Trade used as the key 5 value; all its behaviour comes from ArrayFieldObject.
     */
    public static class Trades extends ArrayFieldObject<Trade> {
    }
}
