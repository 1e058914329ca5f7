/*
 * Converts RSA keys between Key objects and two byte layouts. The first is standard DER, with
 * PKCS#8 for private keys and X.509 for public keys, optionally loaded from a file. The second is
 * the project's own layout built with Blocks, where each key component is a length-prefixed
 * BigInteger.toByteArray block. Private keys that carry CRT values are written as eight blocks in
 * RSAPrivateCrtKeySpec order. Other private keys are written as modulus and private exponent, and
 * public keys as modulus and public exponent. Reading a private key picks between its two layouts
 * by counting blocks. All failures are rethrown unchanged.
 */
package share.sec.cipher.asym;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import share.sec.Blocks;
import share.util.FileUtil;

public class RSACipher extends AsymCipher {

    public RSACipher() {
        super("RSA");
    }

    //region format：DER

    public PrivateKey bytes2PrivKey_derFormat(byte[] keyBytes) {
        try {
            // The bytes must be a DER-encoded PKCS#8 PrivateKeyInfo.
            PKCS8EncodedKeySpec kspec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(kspec);

            return privateKey;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public PublicKey bytes2PubKey_derFormat(byte[] keyBytes) {
        try {
            // The bytes must be a DER-encoded X.509 SubjectPublicKeyInfo.
            X509EncodedKeySpec kspec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(kspec);

            return publicKey;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public PrivateKey getPrivKey_derFormat(String keyFile) {
        byte[] aTbPrivKey = FileUtil.loadBytes(keyFile);
        return bytes2PrivKey_derFormat(aTbPrivKey);
    }

    public PublicKey getPubKey_derFormat(String keyFile) {
        byte[] aTbPubKey = FileUtil.loadBytes(keyFile);
        return bytes2PubKey_derFormat(aTbPubKey);
    }

    //endregion

    //region format：djFormat = 项目自定义

    @Override
    public PrivateKey bytes2PrivKey_djFormat(byte[] keyBytes) {
        try {
            KeySpec kspec;
            // The number of blocks decides the layout. A third block means the eight-part CRT form,
            // otherwise it is read as modulus and private exponent.
            if (Blocks.readBlock(keyBytes, 2) != null) {
                // The indices follow exactly the order in which privKey2Bytes_djFormat writes the
                // CRT components.
                BigInteger bmodulus = Blocks.readBigInteger(keyBytes, 0),
                        bpublicExponent = Blocks.readBigInteger(keyBytes, 1),
                        bprivateExponent = Blocks.readBigInteger(keyBytes, 2),
                        bprimeP = Blocks.readBigInteger(keyBytes, 3),
                        bprimeQ = Blocks.readBigInteger(keyBytes, 4),
                        bprimeExponentP = Blocks.readBigInteger(keyBytes, 5),
                        bprimeExponentQ = Blocks.readBigInteger(keyBytes, 6),
                        bcrtCoefficient = Blocks.readBigInteger(keyBytes, 7);

                kspec = new RSAPrivateCrtKeySpec(bmodulus, bpublicExponent
                        , bprivateExponent, bprimeP, bprimeQ, bprimeExponentP, bprimeExponentQ, bcrtCoefficient);

            } else {
                // In this two-block layout, index 1 holds the private exponent, while in the
                // public layout the same index holds the public exponent.
                BigInteger bmodulus = Blocks.readBigInteger(keyBytes, 0),
                        bprivateExponent = Blocks.readBigInteger(keyBytes, 1);

                kspec = new RSAPrivateKeySpec(bmodulus, bprivateExponent);

            }

            // The algorithm here is "RSA", set by the constructor.
            KeyFactory factory = KeyFactory.getInstance(this.algorithm);
            PrivateKey key = factory.generatePrivate(kspec);

            return key;

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public PublicKey bytes2PubKey_djFormat(byte[] keyBytes) {
        try {
            // A missing block makes readBlock return null, and the BigInteger constructor then
            // throws, which rethrow passes on.
            BigInteger bmodulus = Blocks.readBigInteger(keyBytes, 0),
                    bpublicExponent = Blocks.readBigInteger(keyBytes, 1);

            KeySpec kspec = new RSAPublicKeySpec(bmodulus, bpublicExponent);
            KeyFactory factory = KeyFactory.getInstance(this.algorithm);
            PublicKey key = factory.generatePublic(kspec);

            return key;

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public byte[] privKey2Bytes_djFormat(PrivateKey privateKey) {
        try {
            byte[] bmodulus, bpublicExponent, bprivateExponent,
                    bprimeP_full, bprimeQ_full, bprimeExponentP_full, bprimeExponentQ_full,
                    bcrtCoefficient_full;

            // The key type alone decides whether eight blocks or two are written, and the reader
            // tells them apart by whether a third block exists.
            if (privateKey instanceof RSAPrivateCrtKey) {
                KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);
                RSAPrivateCrtKeySpec keySpec = keyFactory.getKeySpec(privateKey, RSAPrivateCrtKeySpec.class);

                BigInteger modulus = keySpec.getModulus();
                BigInteger publicExponent = keySpec.getPublicExponent();
                BigInteger privateExponent = keySpec.getPrivateExponent();
                BigInteger primeP = keySpec.getPrimeP();
                BigInteger primeQ = keySpec.getPrimeQ();
                BigInteger primeExponentP = keySpec.getPrimeExponentP();
                BigInteger primeExponentQ = keySpec.getPrimeExponentQ();
                BigInteger crtCoefficient = keySpec.getCrtCoefficient();

                // toByteArray gives minimal big-endian two's complement, adding a leading zero
                // byte when the top bit is set, so readBigInteger gets back positive values.
                bmodulus = modulus.toByteArray();
                bpublicExponent = publicExponent.toByteArray();
                bprivateExponent = privateExponent.toByteArray();
                bprimeP_full = primeP.toByteArray();
                bprimeQ_full = primeQ.toByteArray();
                bprimeExponentP_full = primeExponentP.toByteArray();
                bprimeExponentQ_full = primeExponentQ.toByteArray();
                bcrtCoefficient_full = crtCoefficient.toByteArray();

                byte[] blocks = Blocks.writeBlocks(bmodulus, bpublicExponent,
                        bprivateExponent, bprimeP_full, bprimeQ_full,
                        bprimeExponentP_full, bprimeExponentQ_full, bcrtCoefficient_full);

                return blocks;

            } else {
                KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);
                // Only modulus and private exponent are written in this layout, so the result
                // holds no public exponent.
                RSAPrivateKeySpec keySpec = keyFactory.getKeySpec(privateKey, RSAPrivateKeySpec.class);

                BigInteger modulus = keySpec.getModulus();
                BigInteger privateExponent = keySpec.getPrivateExponent();

                bmodulus = modulus.toByteArray();
                bprivateExponent = privateExponent.toByteArray();

                byte[] blocks = Blocks.writeBlocks(bmodulus, bprivateExponent);
                return blocks;
            }

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public byte[] pubKey2Bytes_djFormat(PublicKey publicKey) {
        try {
            byte[] bmodulus, bpublicExponent;

            KeyFactory keyFactory = KeyFactory.getInstance(this.algorithm);
            RSAPublicKeySpec keySpec = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class);

            BigInteger modulus = keySpec.getModulus();
            BigInteger publicExponent = keySpec.getPublicExponent();

            bmodulus = modulus.toByteArray();
            bpublicExponent = publicExponent.toByteArray();

            // A 2048-bit modulus serializes to 257 bytes because of the sign byte, and exponent
            // 65537 to 3 bytes, so the result is 4+257+4+3=268 bytes.
            byte[] blocks = Blocks.writeBlocks(bmodulus, bpublicExponent);
            return blocks;

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    //endregion

    /** 不经声明地向外抛出受检异常 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast is erased, so checked exceptions from KeyFactory leave these methods unwrapped
        // and undeclared.
        throw (T) t;
    }
}
