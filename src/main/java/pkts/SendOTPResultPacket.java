/*
 * Holds a SendOTPResult reply, mapping key codes 2 to 7 onto m_seq, m_code, m_msg, m_mobile,
 * m_exsecs and m_resecs in that order for the base packet code. m_exsecs and m_resecs are kept as
 * strings, so any arithmetic on them needs parsing first.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet SendOTPResult (PacketDef.SendOTPResult); its fields are those its senders and readers use.
 */
public class SendOTPResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_mobile = "";
    public String m_exsecs = "";
    public String m_resecs = "";

    public SendOTPResultPacket() {
        super(PacketDef.SendOTPResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        // Any code outside 2 to 7 returns null.
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_mobile;
            case 6: return m_exsecs;
            case 7: return m_resecs;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        // A null value sets m_seq to 0 but stores null in a string field. A non-Integer value for
        // code 2 throws ClassCastException.
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_mobile = (String) obj; break;
            case 6: m_exsecs = (String) obj; break;
            case 7: m_resecs = (String) obj; break;
        }
    }
}
