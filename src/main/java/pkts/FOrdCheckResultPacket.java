/*
 * Holds a reply for PacketDef.FOrdCheckResult: one int followed by ten strings, mapped to key
 * codes 2 to 12 in declaration order. Only the int has a null guard; every string case stores
 * whatever String it receives, null included. Reads return the field value boxed, so code 2 yields
 * an Integer and the other codes yield Strings.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet FOrdCheckResult (PacketDef.FOrdCheckResult); its fields are those its senders and readers use.
 */
public class FOrdCheckResultPacket extends BasePacket {

    public int m_seq;
    public String m_code = "";
    public String m_msg = "";
    public String m_alert = "";
    public String m_chkamt = "";
    public String m_chkfee = "";
    public String m_chknetamt = "";
    public String m_chksnetamt = "";
    public String m_preflag = "";
    public String m_ratefee = "";
    public String m_cxfee = "";

    public FOrdCheckResultPacket() {
        super(PacketDef.FOrdCheckResult);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_code;
            case 4: return m_msg;
            case 5: return m_alert;
            case 6: return m_chkamt;
            case 7: return m_chkfee;
            case 8: return m_chknetamt;
            case 9: return m_chksnetamt;
            case 10: return m_preflag;
            case 11: return m_ratefee;
            case 12: return m_cxfee;
        }
        // Codes outside 2 to 12 return null, which callers cannot tell apart from a string field
        // that was set to null.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // Any value that is not an Integer throws ClassCastException here.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_code = (String) obj; break;
            case 4: m_msg = (String) obj; break;
            case 5: m_alert = (String) obj; break;
            case 6: m_chkamt = (String) obj; break;
            case 7: m_chkfee = (String) obj; break;
            case 8: m_chknetamt = (String) obj; break;
            case 9: m_chksnetamt = (String) obj; break;
            case 10: m_preflag = (String) obj; break;
            case 11: m_ratefee = (String) obj; break;
            case 12: m_cxfee = (String) obj; break;
        }
    }
}
