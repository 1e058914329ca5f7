/*
 * Holds a GetFFundsQuota packet whose single field m_seq sits at key code 2; any other code yields
 * null on read and does nothing on write.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetFFundsQuota (PacketDef.GetFFundsQuota); its fields are those its senders and readers use.
 */
public class GetFFundsQuotaPacket extends BasePacket {

    public int m_seq;

    public GetFFundsQuotaPacket() {
        super(PacketDef.GetFFundsQuota);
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
            // Null becomes 0; only an Integer is accepted otherwise.
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
        }
    }
}
