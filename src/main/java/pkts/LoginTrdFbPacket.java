package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet LoginTrdFb (PacketDef.LoginTrdFb); its fields are those its senders and readers use.
 */
public class LoginTrdFbPacket extends BasePacket {

    public int m_seq;

    public LoginTrdFbPacket() {
        super(PacketDef.LoginTrdFb);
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
