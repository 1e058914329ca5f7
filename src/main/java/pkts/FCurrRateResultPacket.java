/*
 * Carries a reply for PacketDef.FCurrRateResult: an int, two strings and a list of Rate records,
 * each reachable by a numeric key code. Keys 2 to 5 address the top-level fields and keys 1 to 4
 * address the fields of each Rate. In each class the getter and setter must use the same
 * numbering.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.fields.ArrayFieldObject;
import pkt.java.BasePacket;

/**
 * Gateway packet FCurrRateResult (PacketDef.FCurrRateResult); its fields are those its senders and readers use.
 */
public class FCurrRateResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public Rates m_rates = new Rates();

    public FCurrRateResultPacket() {
        super(PacketDef.FCurrRateResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_rates;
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
            // Replaces the list with a fresh Rates and copies the given collection into it, so
            // null leaves an empty list. The unchecked cast does not check element types, so a
            // non-Rate element fails only when it is later read as a Rate.
            case 5: m_rates = new Rates(); if (obj != null) m_rates.addAll((java.util.Collection<Rate>) obj); break;
        }
    }

    public static class Rate implements GetMember {
        public String m_cur = "";
        public double m_exrate;
        public String m_tcur = "";
        public int m_decdigit;

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_cur;
                case 2: return m_exrate;
                case 3: return m_tcur;
                case 4: return m_decdigit;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                case 1: m_cur = (String) obj; break;
                // The cast is to Double, so a boxed Integer throws ClassCastException; null gives
                // 0.0.
                case 2: m_exrate = obj == null ? 0.0 : (Double) obj; break;
                case 3: m_tcur = (String) obj; break;
                case 4: m_decdigit = obj == null ? 0 : (Integer) obj; break;
            }
        }
    }

    public static class Rates extends ArrayFieldObject<Rate> {
    }
}
