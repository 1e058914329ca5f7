package pkt.codec.msgpack;

/**
 * Thrown when a value cannot be written as MessagePack or bytes cannot be read as a packet.
 * Unchecked, so encoders can throw it from methods that declare nothing.
 */
public class InvalidMsgPackDataException extends RuntimeException {
    public InvalidMsgPackDataException(String message) {
        super(message);
    }
}
