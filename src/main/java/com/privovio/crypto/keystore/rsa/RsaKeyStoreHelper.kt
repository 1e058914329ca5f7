/*
 * Keeps short text encrypted at rest. storeText encrypts it with the public key of the alias in
 * the Android KeyStore, creating the key pair on first use, and saves the Base64 result in a
 * private preferences file. getStoreText loads the private key of the same alias and decrypts.
 * Both calls need the same key set: the alias picks the key, and dataKey picks the stored entry.
 */
package com.privovio.crypto.keystore.rsa

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.privovio.crypto.variable.SecurityKeySet
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * 以 Android KeyStore 的 RSA 金鑰保護文字：文字用別名的公鑰加密後存入 SharedPreferences，讀取時用私鑰解密
 */
class RsaKeyStoreHelper(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * 加密並保存 [text]
     */
    fun storeText(keySet: SecurityKeySet.RsaKeySet, text: String) {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The whole UTF-8 text goes through a single RSA block, so the key size limits its length;
        // longer text makes doFinal throw out of this method.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKeyPair(keySet.keyAliases).public)
        val encrypted = Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        preferences.edit().putString(keySet.dataKey, encrypted).apply()
    }

    /**
     * 讀取保存的文字；沒有保存或無法解密時回傳空字串
     */
    fun getStoreText(keySet: SecurityKeySet.RsaKeySet): String {
        // If nothing is stored under dataKey, this returns an empty string without touching the
        // KeyStore.
        val encrypted = preferences.getString(keySet.dataKey, null) ?: return ""
        return runCatching {
            val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
            val privateKey = keyStore.getKey(keySet.keyAliases, null) as PrivateKey
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), Charsets.UTF_8)
        }.getOrDefault("")
    }

    /**
     * An existing pair is reused only when both its private key and its certificate are found;
     * otherwise a new pair is generated under the alias.
     */
    private fun getOrCreateKeyPair(alias: String): KeyPair {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey
        val certificate = keyStore.getCertificate(alias)
        if (privateKey != null && certificate != null) {
            return KeyPair(certificate.publicKey, privateKey)
        }
        val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER)
        generator.initialize(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()
        )
        return generator.generateKeyPair()
    }

    companion object {
        private const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        private const val PREFERENCES_NAME = "rsa_key_store_helper"
    }
}
