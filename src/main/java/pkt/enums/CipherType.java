/*
 * Encryption kinds, each with an integer code read through getCode.
 */
package pkt.enums;

/** EncryptPacket 的加密方式 */
public enum CipherType {
    AES(1), RSA(2);

    public final int code;

    CipherType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
