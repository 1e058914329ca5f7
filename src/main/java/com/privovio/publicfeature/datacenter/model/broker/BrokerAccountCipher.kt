/*
 * Encrypts and decrypts strings with one AES-256 key and IV that are kept through the RSA
 * key-store helper. The constructor loads both values, or creates and stores them on first use,
 * then builds one cipher model that encrypt and decrypt share. Both operations return an empty
 * string on failure.
 */
package com.privovio.publicfeature.datacenter.model.broker

import android.util.Base64
import com.privovio.crypto.keystore.rsa.RsaKeyStoreHelper
import com.privovio.crypto.model.CipherModel
import com.privovio.crypto.model.CipherParam
import com.privovio.crypto.variable.SecurityKeySet
import com.privovio.publicfeature.datacenter.model.cipher.Decryptor
import com.privovio.publicfeature.datacenter.model.cipher.Encryptor
import java.security.SecureRandom

/**
 * 券商專用加解密工具
 */
class BrokerAccountCipher(
  rsaKeyStoreHelper: RsaKeyStoreHelper
) : Encryptor, Decryptor {

  private val aesCipherModel: CipherModel

  init {
    val decodeBase64: (String) -> ByteArray = {
      Base64.decode(it, Base64.NO_WRAP)
    }
    var aesKey = rsaKeyStoreHelper.getStoreText(inventoryAesKeyKeySet)
    var aesIv = rsaKeyStoreHelper.getStoreText(inventoryAesIvKeySet)
    // If either value is missing, both are regenerated and overwritten, so text encrypted under a
    // previously stored key can no longer be decrypted.
    if (aesKey.isEmpty() || aesIv.isEmpty()) {
      // 如果還沒生成 Aes key
      // 就創建新的 Key
      // 保存起來
      val keyByteArray = ByteArray(32)
      val random = SecureRandom()
      random.nextBytes(keyByteArray)
      val iv = random.generateSeed(16)
      aesKey = Base64.encodeToString(keyByteArray, Base64.NO_WRAP)
      aesIv = Base64.encodeToString(iv, Base64.NO_WRAP)
      rsaKeyStoreHelper.storeText(inventoryAesKeyKeySet, aesKey)
      rsaKeyStoreHelper.storeText(inventoryAesIvKeySet, aesIv)
    }
    aesCipherModel = CipherModel(
      cipherParam = CipherParam.Aes(
        transformation = "AES/CBC/PKCS7Padding",
        keyByteArray = decodeBase64(aesKey),
        ivByteArray = decodeBase64(aesIv)
      )
    )
  }

  override fun encrypt(value: String): String {
    return aesCipherModel.encrypt(value).getOrDefault("")
  }

  override fun decrypt(value: String): String {
    return aesCipherModel.decrypt(value).getOrDefault("")
  }

  companion object {
    /**
     * These alias and data-key pairs locate the stored key and IV; renaming them leaves existing
     * values unreachable and triggers regeneration.
     */
    val inventoryAesKeyKeySet = SecurityKeySet.RsaKeySet(
      keyAliases = "inventoryAesKeyAlias",
      dataKey = "inventoryAesKeyAliasDataKey"
    )

    val inventoryAesIvKeySet = SecurityKeySet.RsaKeySet(
      keyAliases = "inventoryAesIvAlias",
      dataKey = "inventoryAesIvDataKey"
    )
  }
}
