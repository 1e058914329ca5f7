/*
 * Holds seq, code and msg plus a nested Rqd object, reached by keyCodes 2 to 5 through
 * GetValueByKeyCode and SetValueByKeyCode. Rqd serves its own eight string members by keyCodes 1
 * to 8 in the same way, through the GetMember interface it implements. Unknown keyCodes read as
 * null and are ignored on write.
 */
package pkts;

import pkt.codec.GetMember;
import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet AccRealtimeQuotaResult (PacketDef.AccRealtimeQuotaResult); its fields are those its senders and readers use.
 */
public class AccRealtimeQuotaResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    /**
     * A null written to keyCode 5 becomes a new empty Rqd, so keyed writes never leave m_rqd null.
     */
    public Rqd m_rqd = new Rqd();

    public AccRealtimeQuotaResultPacket() {
        super(PacketDef.AccRealtimeQuotaResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_rqd;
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
            case 5: m_rqd = obj == null ? new Rqd() : (Rqd) obj; break;
        }
    }

    /**
     * Nested value for keyCode 5. Its keyCodes count from 1, apart from the packet's own
     * numbering.
     */
    public static class Rqd implements GetMember {
        public String m_qdate = "";
        public String m_qtime = "";
        public String m_qta = "";
        public String m_ccramt = "";
        public String m_cdbamt = "";
        public String m_avlqta = "";
        public String m_avlccramt = "";
        public String m_avlcdbamt = "";

        @Override
        public Object GetValueByKeyCode(int keyCode) {
            switch (keyCode) {
                case 1: return m_qdate;
                case 2: return m_qtime;
                case 3: return m_qta;
                case 4: return m_ccramt;
                case 5: return m_cdbamt;
                case 6: return m_avlqta;
                case 7: return m_avlccramt;
                case 8: return m_avlcdbamt;
            }
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void SetValueByKeyCode(int keyCode, Object obj) {
            switch (keyCode) {
                // Unlike the packet's m_rqd, a null written here is stored as null and replaces
                // the empty default.
                case 1: m_qdate = (String) obj; break;
                case 2: m_qtime = (String) obj; break;
                case 3: m_qta = (String) obj; break;
                case 4: m_ccramt = (String) obj; break;
                case 5: m_cdbamt = (String) obj; break;
                case 6: m_avlqta = (String) obj; break;
                case 7: m_avlccramt = (String) obj; break;
                case 8: m_avlcdbamt = (String) obj; break;
            }
        }
    }
}
