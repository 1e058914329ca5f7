package pkt.codec;

/**
 * Keyed access to the members of a nested object, the way BasePacket gives it for a packet.
 * Keys are the keyCode of each field in the object's ObjectField.
 */
public interface GetMember {
    Object GetValueByKeyCode(int keyCode);

    void SetValueByKeyCode(int keyCode, Object obj);
}
