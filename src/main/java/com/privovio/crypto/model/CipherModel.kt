/*
 * Encrypts and decrypts strings with the key in a CipherParam. Both calls build a fresh Cipher
 * through createCipher and turn any exception into a failed Result instead of throwing.
 */
package com.privovio.crypto.model

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 依 [cipherParam] 加解密字串；密文為 Base64 (NO_WRAP)
 */
class CipherModel(private val cipherParam: CipherParam) {

    /**
     * UTF-8 明文加密後轉為 Base64
     */
    fun encrypt(value: String): Result<String> = runCatching {
        val cipher = createCipher(Cipher.ENCRYPT_MODE)
        Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * Base64 密文解密為 UTF-8 明文；RSA 參數只有公鑰，無法解密
     */
    fun decrypt(value: String): Result<String> = runCatching {
        val cipher = createCipher(Cipher.DECRYPT_MODE)
        String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun createCipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance(cipherParam.transformation)
        // AES takes the key and IV bytes as given; their lengths must suit the transformation, or
        // init throws.
        when (cipherParam) {
            is CipherParam.Aes -> cipher.init(
                mode,
                SecretKeySpec(cipherParam.keyByteArray, "AES"),
                IvParameterSpec(cipherParam.ivByteArray)
            )

            is CipherParam.Rsa -> {
                // RSA holds only a public key, so decryption fails here with
                // IllegalArgumentException, which decrypt's runCatching returns as a failure.
                require(mode == Cipher.ENCRYPT_MODE) { "RSA public key only encrypts" }
                cipher.init(mode, cipherParam.key)
            }
        }
        return cipher
    }
}
