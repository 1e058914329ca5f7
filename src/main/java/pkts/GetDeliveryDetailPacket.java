/*
 * Holds a GetDeliveryDetail packet: m_seq at key code 2, and the strings m_bcid and m_accn at
 * codes 3 and 4, exposed through the keyed accessors.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Gateway packet GetDeliveryDetail (PacketDef.GetDeliveryDetail); its fields are those its senders and readers use.
 */
public class GetDeliveryDetailPacket extends BasePacket {

    public int m_seq;
    public String m_bcid = "";
    public String m_accn = "";

    public GetDeliveryDetailPacket() {
        super(PacketDef.GetDeliveryDetail);
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_seq;
            case 3: return m_bcid;
            case 4: return m_accn;
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void SetValueByKeyCode(int keyCode, Object obj) {
        // Code 2 maps null to 0, while codes 3 and 4 store null as null, replacing the empty
        // defaults.
        switch (keyCode) {
            case 2: m_seq = obj == null ? 0 : (Integer) obj; break;
            case 3: m_bcid = (String) obj; break;
            case 4: m_accn = (String) obj; break;
        }
    }
}
