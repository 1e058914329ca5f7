/*
 * Exposes just m_seq, at key code 2, to generic get and set calls; null writes become 0, and other
 * codes read as null and are ignored on write.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet LoginTrdApple (PacketDef.LoginTrdApple); its fields are those its senders and readers use.
 */
public class LoginTrdApplePacket extends BasePacket {

    public int m_seq;

    public LoginTrdApplePacket() {
        super(PacketDef.LoginTrdApple);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
        }
    }
}
