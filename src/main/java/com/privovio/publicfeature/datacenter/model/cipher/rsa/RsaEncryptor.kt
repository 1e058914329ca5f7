/*
 * Encrypts strings with an RSA public key through one CipherModel built at construction with PKCS1
 * padding.
 */
package com.privovio.publicfeature.datacenter.model.cipher.rsa

import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.publicfeature.datacenter.model.cipher.Encryptor
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

/**
 * RSA implementation of [Encryptor].
 *
 * @param publicKey The public key used for encryption.
 */
class RsaEncryptor @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class) constructor(
    publicKey: String
) : Encryptor {
    /**
     * Built in the constructor, so a bad publicKey fails when the encryptor is created, not on the
     * first encrypt call.
     */
    private val cipherModel: CipherModel = CipherModel(
        cipherParam = CipherParam.Rsa(
            transformation = "RSA/ECB/PKCS1Padding",
            key = CipherParam.Rsa.generateEncryptedKey(publicKey)
        )
    )

    /**
     * getOrThrow rethrows a failed Result's exception to the caller.
     */
    override fun encrypt(value: String): String {
        return cipherModel.encrypt(value).getOrThrow()
    }
}
