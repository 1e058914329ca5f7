/*
 * Carries a reply for PacketDef.FOrderResult: an int, two strings, a Page record and a list of
 * Order rows, addressed by key codes 2 to 6. Each Order has forty-one fields on codes 1 to 41.
 * Code 32 nests a Condorder, which in turn holds a Condordlimit and a Condordmarket on its codes 2
 * and 3. A single nested record set to null is replaced by a fresh default, and a list is rebuilt
 * on every write, so no record or list field becomes null through the setters; string fields can.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FOrderResult (PacketDef.FOrderResult); its fields are those its senders and readers use.
 */
public class FOrderResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * A single record, not a list; SetValueByKeyCode(5, null) swaps in a fresh Page whose three
     * ints are 0.
     */
    public Page m_page = new Page();
    /**
     * Holds Order rows; the setter always builds a new Orders before filling it.
     */
    public Orders m_orders = new Orders();

    public FOrderResultPacket() {
        super(PacketDef.FOrderResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            // Returns the live Page object, so changing its fields through the result changes this
            // packet.
            case 5: return m_page;
            case 6: return m_orders;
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
            // A non-null value is stored by reference, so the caller and this packet then share
            // one Page.
            case 5: m_page = obj == null ? new Page() : (Page) obj; break;
            // Old rows are dropped because a new Orders is created before addAll, so a null
            // collection clears the rows. The unchecked cast does not inspect elements, so a wrong
            // element type fails only when it is read as an Order.
            case 6: m_orders = new Orders(); if (obj != null) m_orders.addAll((java.util.Collection<Order>) obj); break;
        }
    }

    /**
     * Paging counters on codes 1 to 3; all are ints that default to 0 and read back boxed as
     * Integer.
     */
    public static class Page implements GetMember {
        public int m_page;
        public int m_tpages;
        public int m_trows;

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_page;
                case 2: return m_tpages;
                case 3: return m_trows;
            }
            // Codes other than 1 to 3 read as null.
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_page = obj == null ? 0 : (Integer) obj; break;
                case 2: m_tpages = obj == null ? 0 : (Integer) obj; break;
                case 3: m_trows = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    /**
     * Order row with forty-one fields: two ints (codes 17 and 33), one nested Condorder (code 32)
     * and strings on every other code. Key codes follow declaration order one by one, so inserting
     * or removing a field means renumbering every later case in both switches together.
     */
    public static class Order implements GetMember {
        public String m_netseq = "";
        public String m_dseq = "";
        public String m_sym = "";
        public String m_sname = "";
        public String m_mtype = "";
        public String m_preflag = "";
        public String m_orgdata = "";
        public String m_otype = "";
        public String m_qty = "";
        public String m_mprice = "";
        public String m_mqty = "";
        public String m_rqty = "";
        public String m_cqty = "";
        public String m_price = "";
        public String m_oprice = "";
        public String m_mamt = "";
        public int m_celable;
        public String m_cur = "";
        public String m_idate = "";
        public String m_itime = "";
        public String m_rtime = "";
        public String m_tdate = "";
        public String m_rstatus = "";
        public String m_statusmsg = "";
        public String m_exrate = "";
        public String m_oremblock = "";
        public String m_remblock = "";
        public String m_sales = "";
        public String m_afqty = "";
        public String m_bfqty = "";
        public String m_xch = "";
        /**
         * Never becomes null through SetValueByKeyCode(32, ...); null input yields a new Condorder
         * with default parts.
         */
        public Condorder m_order = new Condorder();
        /**
         * Int on code 33; the nested Condordlimit and Condordmarket each carry their own separate
         * m_side.
         */
        public int m_side;
        public String m_ordcnd = "";
        public String m_ordtype = "";
        public String m_trdsession = "";
        public String m_qtype = "";
        public String m_pstatus = "";
        public String m_groupno = "";
        public String m_osyscode = "";
        public String m_syscodenm = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_netseq;
                case 2: return m_dseq;
                case 3: return m_sym;
                case 4: return m_sname;
                case 5: return m_mtype;
                case 6: return m_preflag;
                case 7: return m_orgdata;
                case 8: return m_otype;
                case 9: return m_qty;
                case 10: return m_mprice;
                case 11: return m_mqty;
                case 12: return m_rqty;
                case 13: return m_cqty;
                case 14: return m_price;
                case 15: return m_oprice;
                case 16: return m_mamt;
                // Returned boxed as an Integer, unlike the neighbouring string fields.
                case 17: return m_celable;
                case 18: return m_cur;
                case 19: return m_idate;
                case 20: return m_itime;
                case 21: return m_rtime;
                case 22: return m_tdate;
                case 23: return m_rstatus;
                case 24: return m_statusmsg;
                case 25: return m_exrate;
                case 26: return m_oremblock;
                case 27: return m_remblock;
                case 28: return m_sales;
                case 29: return m_afqty;
                case 30: return m_bfqty;
                case 31: return m_xch;
                // Hands out the live nested Condorder, not a copy.
                case 32: return m_order;
                case 33: return m_side;
                case 34: return m_ordcnd;
                case 35: return m_ordtype;
                case 36: return m_trdsession;
                case 37: return m_qtype;
                case 38: return m_pstatus;
                case 39: return m_groupno;
                case 40: return m_osyscode;
                case 41: return m_syscodenm;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_netseq = (String) obj; break;
                case 2: m_dseq = (String) obj; break;
                case 3: m_sym = (String) obj; break;
                case 4: m_sname = (String) obj; break;
                case 5: m_mtype = (String) obj; break;
                case 6: m_preflag = (String) obj; break;
                case 7: m_orgdata = (String) obj; break;
                case 8: m_otype = (String) obj; break;
                case 9: m_qty = (String) obj; break;
                case 10: m_mprice = (String) obj; break;
                case 11: m_mqty = (String) obj; break;
                case 12: m_rqty = (String) obj; break;
                case 13: m_cqty = (String) obj; break;
                case 14: m_price = (String) obj; break;
                case 15: m_oprice = (String) obj; break;
                case 16: m_mamt = (String) obj; break;
                // Null becomes 0, and a String such as "1" throws ClassCastException because only
                // Integer is accepted.
                case 17: m_celable = obj == null ? 0 : (Integer) obj; break;
                case 18: m_cur = (String) obj; break;
                case 19: m_idate = (String) obj; break;
                case 20: m_itime = (String) obj; break;
                case 21: m_rtime = (String) obj; break;
                case 22: m_tdate = (String) obj; break;
                case 23: m_rstatus = (String) obj; break;
                case 24: m_statusmsg = (String) obj; break;
                case 25: m_exrate = (String) obj; break;
                case 26: m_oremblock = (String) obj; break;
                case 27: m_remblock = (String) obj; break;
                case 28: m_sales = (String) obj; break;
                case 29: m_afqty = (String) obj; break;
                case 30: m_bfqty = (String) obj; break;
                case 31: m_xch = (String) obj; break;
                // Null is replaced by a new Condorder, so readers of code 32 always find an
                // object; a non-null value is kept by reference.
                case 32: m_order = obj == null ? new Condorder() : (Condorder) obj; break;
                // Same rule as code 17: null gives 0, and a value that is not an Integer throws.
                case 33: m_side = obj == null ? 0 : (Integer) obj; break;
                case 34: m_ordcnd = (String) obj; break;
                case 35: m_ordtype = (String) obj; break;
                case 36: m_trdsession = (String) obj; break;
                case 37: m_qtype = (String) obj; break;
                case 38: m_pstatus = (String) obj; break;
                case 39: m_groupno = (String) obj; break;
                case 40: m_osyscode = (String) obj; break;
                // Codes below 1 or above 41 match no case and change nothing.
                case 41: m_syscodenm = (String) obj; break;
            }
        }
    }

    /**
     * Groups one string with two nested records on codes 1 to 3; both nested records exist from
     * construction.
     */
    public static class Condorder implements GetMember {
        public String m_condtype = "";
        /**
         * Condordlimit record on code 2, replaced by a fresh default when set to null.
         */
        public Condordlimit m_c00 = new Condordlimit();
        /**
         * Condordmarket record on code 3, with the same null handling as m_c00.
         */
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
                case 2: m_c00 = obj == null ? new Condordlimit() : (Condordlimit) obj; break;
                // A non-null value is stored by reference, shared with the caller.
                case 3: m_c03 = obj == null ? new Condordmarket() : (Condordmarket) obj; break;
            }
        }
    }

    /**
     * Four fields on codes 1 to 4; the two ints default to 0 and take 0 when written with null.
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
                case 1: m_side = obj == null ? 0 : (Integer) obj; break;
                case 2: m_trdsession = (String) obj; break;
                case 3: m_qtype = (String) obj; break;
                case 4: m_isaon = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    /**
     * Matches Condordlimit without the m_trdsession field, so its m_qtype and m_isaon sit one code
     * lower, on 2 and 3.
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
                // Code 3 here is m_isaon, while in Condordlimit code 3 is m_qtype; numbering is
                // kept per class.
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
     * List type for key code 6; its elements are Order rows.
     */
    public static class Orders extends ArrayFieldObject<Order> {
    }
}
