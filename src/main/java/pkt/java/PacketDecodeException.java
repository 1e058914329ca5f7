/*
 * Checked exception for packet data that cannot be decoded; it carries only a message.
 */
package pkt.java;

public class PacketDecodeException extends Exception {
    public PacketDecodeException(String message) {
        super(message);
    }
}
