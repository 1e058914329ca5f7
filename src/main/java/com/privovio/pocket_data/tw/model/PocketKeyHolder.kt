package com.privovio.pocket_data.tw.model

import android.os.Build
import android.util.Base64
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.KeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class PocketKeyHolder {

    fun encrypt(plainText: String): String {
        // Strip the PEM header, footer and line breaks so that only the Base64 body is left for
        // decoding.
        val publicKey = PEM_PUBLIC_KEY
            .replace(BEGIN_PUBLIC_KEY, "")
            .replace(BEGIN_RSA_PUBLIC_KEY, "")
            .replace(System.lineSeparator(), "")
            .replace(END_PUBLIC_KEY, "")
            .replace(END_RSA_PUBLIC_KEY, "")

        // The key is PKCS#1 (BEGIN RSA PUBLIC KEY). KeyFactory only takes X.509
        // SubjectPublicKeyInfo, so it is wrapped first.
        val decode = decodePKCS1PublicKey(Base64.decode(publicKey, Base64.DEFAULT))

        // PKCS#1 v1.5 padding limits the plaintext to the modulus length in bytes minus 11. Longer
        // UTF-8 input makes doFinal throw.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, decode)
        }
        val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT breaks the output into lines and ends it with a newline. The receiver
        // must accept that.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    @Throws(Exception::class)
    private fun decodePKCS1PublicKey(pkcs1PublicKeyEncoding: ByteArray): RSAPublicKey {
        val x509Key = createSubjectPublicKeyInfoEncoding(pkcs1PublicKeyEncoding)
        // From API 28, Android rejects asking the BC provider for RSA, so the default provider is
        // used there. Older versions name BC explicitly.
        val keyFactory =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                KeyFactory.getInstance("RSA")
            else KeyFactory.getInstance("RSA", "BC")
        val keySpec: KeySpec = X509EncodedKeySpec(x509Key)
        return keyFactory.generatePublic(keySpec) as RSAPublicKey
    }

    /**
     * From RFC3280:<br></br>
     * <br></br>
     * SubjectPublicKeyInfo  ::=  SEQUENCE  {<br></br>
     * algorithm            AlgorithmIdentifier,<br></br>
     * subjectPublicKey     BIT STRING  }<br></br>
     * <br></br>
     * AlgorithmIdentifier  ::=  SEQUENCE  {<br></br>
     * algorithm               OBJECT IDENTIFIER,<br></br>
     * parameters              ANY DEFINED BY algorithm OPTIONAL  }<br></br>
     * <br></br>
     * This is all wrapped inside another SEQUENCE.
     */
    private fun createSubjectPublicKeyInfoEncoding(
        pkcs1PublicKeyEncoding: ByteArray
    ): ByteArray {
        // BIT STRING content is the unused-bits count byte followed by the PKCS#1 bytes.
        val bitStringEncoding = createDEREncoding(
            BIT_STRING_TAG,
            concat(NO_UNUSED_BITS, pkcs1PublicKeyEncoding)
        )
        // Order matters: the algorithm identifier comes before the bit string inside the outer
        // SEQUENCE.
        return createDEREncoding(
            SEQUENCE_TAG,
            concat(RSA_ALGORITHM_IDENTIFIER_SEQUENCE, bitStringEncoding)
        )
    }

    /**
     * <pre>
     * AlgorithmIdentifier ::= SEQUENCE  {
     * algorithm OBJECT IDENTIFIER,
     * parameters ANY DEFINED BY algorithm OPTIONAL
     * }
     * </pre>
     *
     * And we will use
     *
     * 1.2.840.113549 US (840), rsadsi (113549)
     * pkcs (1), pkcs-1(1), rsaEncryption (1) }
     */
    private val RSA_ALGORITHM_IDENTIFIER_SEQUENCE = byteArrayOf(
        0x30,
        0x0D,
        0x06,
        0x09,
        0x2A,
        0x86.toByte(),
        0x48,
        0x86.toByte(),
        0xF7.toByte(),
        0x0D,
        0x01,
        0x01,
        0x01,
        0x05,
        0x00
    )

    /**
     * A leading byte of 0x0 tells the BIT STRING that there are no unused bits which is,
     * indeed, the case.
     */
    private val NO_UNUSED_BITS = byteArrayOf(0x00.toByte())
    /**
     * Joins the arrays in argument order. With no arguments the result is an empty array.
     */
    private fun concat(vararg array: ByteArray): ByteArray {
        var size = 0
        for (bs in array) {
            size += bs.size
        }
        val result = ByteArray(size)
        var offset = 0
        for (bs in array) {
            System.arraycopy(bs, 0, result, offset, bs.size)
            offset += bs.size
        }
        return result
    }

    /**
     * Simplified form of DER encoding. Constructed elements are not supported.
     *
     * @param type The tag.
     * @param value The content to encode.
     * @return The encoded tag/length/value.
     */
    private fun createDEREncoding(type: Int, value: ByteArray): ByteArray {
        // Only one-byte tags from 0x00 to 0xFE are accepted. Anything else throws
        // IllegalArgumentException.
        require(!(type < 0 || type >= 0xFF)) { "Currently only single byte tags supported" }
        val lengthEncoding = createDERLengthEncoding(value.size)
        val derValue = ByteArray(1 + lengthEncoding.size + value.size)
        derValue[0] = type.toByte()
        System.arraycopy(lengthEncoding, 0, derValue, 1, lengthEncoding.size)
        System.arraycopy(value, 0, derValue, 1 + lengthEncoding.size, value.size)
        return derValue
    }

    /**
     * DER encodes the length of the content supporting up to 64KiB of content.
     *
     * @param length The length of the content.
     * @return The encoding for the length of the data.
     */
    private fun createDERLengthEncoding(length: Int): ByteArray {
        // Example: a length of 300 encodes as 0x82 0x01 0x2C. Lengths above 65535 throw.
        if (length <= 0x7F) {
            // values up to 127 are encoded in a single byte
            return byteArrayOf(length.toByte())
        } else if (length <= 0xFF) {
            // values from 128 to 255 are encoded in two bytes
            // first byte is a header of 0x81, second byte is the one byte value
            return byteArrayOf(0x81.toByte(), length.toByte())
        } else if (length <= 0xFFFF) {
            // values from 256 to 65535 are encoded in three bytes
            // first byte is a header of 0x82, and the next two are the encoded value
            return byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
        }
        throw IllegalArgumentException(
            "size too large, only up to 64KiB length encoding supported: $length"
        )
    }

    companion object {
        /**
         * The ASN.1 tag used for an encoded SEQUENCE.
         */
        private const val SEQUENCE_TAG = 0x30

        /**
         * The ASN.1 tag used for an encoded BIT STRING.
         */
        private const val BIT_STRING_TAG = 0x03

        private val BEGIN_PUBLIC_KEY = """
        -----BEGIN PUBLIC KEY-----
        """.trimIndent()
        private val BEGIN_RSA_PUBLIC_KEY = """-----BEGIN RSA PUBLIC KEY-----
""".trimIndent()
        private val END_PUBLIC_KEY = """
        -----END PUBLIC KEY-----
        """.trimIndent()
        private val END_RSA_PUBLIC_KEY = """
        -----END RSA PUBLIC KEY-----
        """.trimIndent()

        /**
         * After trimIndent the lines are joined with "\n". encrypt removes them through
         * System.lineSeparator(), which is "\n" on Android.
         */
        private val PEM_PUBLIC_KEY = """
            $BEGIN_RSA_PUBLIC_KEY
            MIIBCgKCAQEAuN3+jQHXtS9cEtOzSjWWNSDdgEMGKteaqUEuOhNz4Ya8PFXJZ3HH
            wifw4D44BMlHBRfHQlVkMIAb39q/lbo2Y8PwXEmB3q6oM5QQlnc72YPA8OmsSqMg
            w2enfsRk2Dk1ObzJx/mjxt+U/js5q0tRqOO1/Fjjn+Yh+SKbrwJwW/iaRv3Y7U96
            VjNJ6+2GggYVX60G/4Y480tMMIFJ4wpVtaDunvcg6GwlnOkpqH+/ZQMLJmVnIapl
            N3He2KuYT8dZzqqDjMleXiKEPlilFnDgJysKqAwmSR6y2/hIFCJFF0xFY41spmnm
            XNIkK69Rct4lyFUBj8WZFZFqbxBwwjIAawIDAQAB
            $END_RSA_PUBLIC_KEY
        """.trimIndent()
    }

}
