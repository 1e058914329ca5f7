/*
 * Wraps an encrypted payload, the byte array m_p, together with the int m_ct under keys 2 and 3.
 */
package pkts;

import pkt.def.PacketDef;
import pkt.java.BasePacket;

/**
 * Carries another packet's bytes encrypted; m_ct is a CipherType code.
 */
public class EncryptPacket extends BasePacket {

    public int m_ct;
    public byte[] m_p;

    public EncryptPacket() {
        super(PacketDef.Encrypt);
    }

    /**
     * Runs the no-argument constructor first, so the packet type is set before the two fields are
     * filled.
     */
    public EncryptPacket(int ct, byte[] p) {
        this();
        m_ct = ct;
        m_p = p;
    }

    @Override
    public Object GetValueByKeyCode(int keyCode) {
        switch (keyCode) {
            case 2: return m_ct;
            case 3: return m_p;
        }
        return null;
    }

    @Override
    public void SetValueByKeyCode(int keyCode, Object obj) {
        switch (keyCode) {
            // No null guard here: key 2 must carry a non-null Integer, since the cast result is
            // unboxed directly into the int field.
            case 2: m_ct = (Integer) obj; break;
            case 3: m_p = (byte[]) obj; break;
        }
    }
}
