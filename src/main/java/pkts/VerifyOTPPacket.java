/*
 * Holds a VerifyOTP request whose three fields the base packet code moves by key code: m_seq at 2,
 * m_idno at 3 and m_otp at 4.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet VerifyOTP (PacketDef.VerifyOTP); its fields are those its senders and readers use.
 */
public class VerifyOTPPacket extends BasePacket {

    public int m_seq;
    public String m_idno = "";
    public String m_otp = "";

    public VerifyOTPPacket() {
        super(PacketDef.VerifyOTP);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_idno;
            case 4: return m_otp;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        // A null value makes m_seq 0 but leaves m_idno or m_otp null. Any other code is ignored.
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_idno = (String) obj; break;
            case 4: m_otp = (String) obj; break;
        }
    }
}
