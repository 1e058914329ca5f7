package com.privovio.crypto.model

import android.util.Base64
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * 加解密參數
 *
 * @property transformation 演算法/模式/填充，例如 "AES/CBC/PKCS7Padding"
 */
sealed class CipherParam(val transformation: String) {

    /**
     * AES 對稱加解密
     *
     * @property keyByteArray 密鑰
     * @property ivByteArray 向量
     */
    class Aes(
        transformation: String,
        val keyByteArray: ByteArray,
        val ivByteArray: ByteArray
    ) : CipherParam(transformation)

    /**
     * RSA 公鑰加密
     *
     * @property key 公鑰
     */
    class Rsa(
        transformation: String,
        val key: PublicKey
    ) : CipherParam(transformation) {
        companion object {
            /**
             * 由 Base64 的 X.509 公鑰字串產生 [PublicKey]
             */
            @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
            fun generateEncryptedKey(publicKey: String): PublicKey {
                val encoded = Base64.decode(publicKey, Base64.NO_WRAP)
                return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encoded))
            }
        }
    }
}
