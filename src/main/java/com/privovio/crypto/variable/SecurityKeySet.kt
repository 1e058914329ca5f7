package com.privovio.crypto.variable

/**
 * 安全儲存所用的鍵
 */
sealed class SecurityKeySet {

    /**
     * 以 RSA 金鑰保護的文字
     *
     * @property keyAliases Android KeyStore 中的金鑰別名
     * @property dataKey 密文在儲存中的鍵
     */
    data class RsaKeySet(
        val keyAliases: String,
        val dataKey: String
    ) : SecurityKeySet()
}
