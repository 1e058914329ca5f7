/*
 * Creates a random key and IV for each instance and uses them to AES-encrypt and decrypt strings
 * in CBC mode with PKCS7 padding through one cipher model; key and iv stay public so the pair can
 * be shared.
 */
package com.privovio.publicfeature.datacenter.model.inventory

import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.publicfeature.datacenter.model.cipher.Decryptor
import com.privovio.publicfeature.datacenter.model.cipher.Encryptor
import java.security.SecureRandom

class InventoryAesEncryptor : Encryptor, Decryptor {

    /**
     * 建立庫存管理 AES 加密密鑰。
     */
    val key = generateRandomString(AES_KEY_LENGTH)

    /**
     * 建立庫存管理 AES 加密向量。
     */
    val iv = generateRandomString(AES_IV_LENGTH)

    /**
     * Declared after key and iv because initializers run in order; 32 and 16 ASCII characters give
     * a 32-byte key and a 16-byte IV.
     */
    private val cipherModel = CipherModel(
        cipherParam = CipherParam.Aes(
            transformation = "AES/CBC/PKCS7Padding",
            keyByteArray = key.toByteArray(),
            ivByteArray = iv.toByteArray()
        )
    )

    override fun encrypt(value: String): String {
        val encryptedResult = cipherModel.encrypt(value)
        // Failures surface as exceptions rather than as result values.
        return encryptedResult.getOrThrow()
    }

    override fun decrypt(value: String): String {
        val decryptedResult = cipherModel.decrypt(value)
        return decryptedResult.getOrThrow()
    }

    /**
     * 產生由 0-9、a-z、A-Z 組成的字元所構成的 [length] 長度的字串
     */
    private fun generateRandomString(length: Int): String {
        val allowedChars = ('0'..'9') + ('a'..'z') + ('A'..'Z')
        val random = SecureRandom()
        require(length >= 1)
        val builder = StringBuilder(length)
        repeat(length) {
            // Picks one of the 62 allowed characters uniformly, by an index from 0 to 61.
            builder.append(allowedChars[random.nextInt(allowedChars.size)])
        }
        return builder.toString()
    }

    companion object {
        private const val AES_KEY_LENGTH = 32
        private const val AES_IV_LENGTH = 16
    }
}
