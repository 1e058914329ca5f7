/*
 * Holds a GetFHistoryOrders packet whose key codes 2 to 11 carry m_seq and nine string filters,
 * and whose code 12 carries a nested Pagination record. Pagination implements GetMember with its
 * own codes 1 to 4, so the codec reaches page number, row count and sort settings through the same
 * keyed accessors. The setter swaps a null Pagination for a default one, leaving m_page non-null.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetFHistoryOrders (PacketDef.GetFHistoryOrders); its fields are those its senders and readers use.
 */
public class GetFHistoryOrdersPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";
    public String m_sales = "";
    public String m_ordtype = "";
    public String m_ordcnd = "";
    public String m_mtype = "";
    public String m_sym = "";
    public String m_start = "";
    public String m_end = "";
    /**
     * This is this packet's own nested Pagination, a different type from
     * GetFOrderPacket.Pagination despite identical fields, so passing that one to code 12 fails
     * the cast.
     */
    public Pagination m_page = new Pagination();

    public GetFHistoryOrdersPacket() {
        super(PacketDef.GetFHistoryOrders);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // m_start and m_end sit at 10 and 11, between m_sym and m_page, so the page block lands on
        // code 12 here.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
            case 5: return m_sales;
            case 6: return m_ordtype;
            case 7: return m_ordcnd;
            case 8: return m_mtype;
            case 9: return m_sym;
            case 10: return m_start;
            case 11: return m_end;
            case 12: return m_page;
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
            case 5: m_sales = (String) obj; break;
            case 6: m_ordtype = (String) obj; break;
            case 7: m_ordcnd = (String) obj; break;
            case 8: m_mtype = (String) obj; break;
            case 9: m_sym = (String) obj; break;
            case 10: m_start = (String) obj; break;
            case 11: m_end = (String) obj; break;
            // Null yields a new Pagination with page and rows at 0 and empty sort strings.
            case 12: m_page = obj == null ? new Pagination() : (Pagination) obj; break;
        }
    }

    public static class Pagination implements GetMember {
        public int m_page;
        public int m_rows;
        public String m_sort = "";
        public String m_scol = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                // Nested codes restart at 1, independent of the outer packet's codes; the two ints
                // are boxed on return.
                case 1: return m_page;
                case 2: return m_rows;
                case 3: return m_sort;
                case 4: return m_scol;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Both counters map null to 0, while m_sort and m_scol store null as is.
                case 1: m_page = obj == null ? 0 : (Integer) obj; break;
                case 2: m_rows = obj == null ? 0 : (Integer) obj; break;
                case 3: m_sort = (String) obj; break;
                case 4: m_scol = (String) obj; break;
            }
        }
    }
}
