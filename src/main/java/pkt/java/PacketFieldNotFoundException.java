/*
 * Narrower decode error for a missing field, and it can be caught as PacketDecodeException.
 */
package pkt.java;

public class PacketFieldNotFoundException extends PacketDecodeException {
    public PacketFieldNotFoundException(String message) {
        super(message);
    }
}
