/*
 * Holds one int and a nested Pagination record for PacketDef.FCurrRate, and maps each to an
 * integer key code so that generic code can read or fill the packet field by field.
 * GetValueByKeyCode and SetValueByKeyCode must keep the same pairing of codes to fields: codes 2
 * and 3 at the top, and codes 1 to 4 inside Pagination.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet FCurrRate (PacketDef.FCurrRate); its fields are those its senders and readers use.
 */
public class FCurrRatePacket extends BasePacket {

    public int m_seq;
    /**
     * Starts non-null, and SetValueByKeyCode(3, null) puts in a fresh empty Pagination instead of
     * storing null.
     */
    public Pagination m_page = new Pagination();

    public FCurrRatePacket() {
        super(PacketDef.FCurrRate);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_page;
        }
        // Any code other than 2 or 3, including 1, falls through to null.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_page = obj == null ? new Pagination() : (Pagination) obj; break;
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
                case 1: m_page = obj == null ? 0 : (Integer) obj; break;
                case 2: m_rows = obj == null ? 0 : (Integer) obj; break;
                // Strings are stored as given, so a null argument leaves m_sort null instead of
                // the "" default.
                case 3: m_sort = (String) obj; break;
                case 4: m_scol = (String) obj; break;
            }
        }
    }
}
