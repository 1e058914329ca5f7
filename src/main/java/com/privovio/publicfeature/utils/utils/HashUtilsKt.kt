/*
 * Computes MD5 hex strings using one MessageDigest per thread, kept in a lazily created
 * ThreadLocal. The caller's block feeds bytes between a reset and the digest.
 */
package com.privovio.publicfeature.utils.utils

import java.security.MessageDigest

private val md5ThreadLocal by lazy { ThreadLocal<MessageDigest>() }

/**
 * 執行MD5演算法，並回傳MD5字串
 *
 * @param updateBlock 更新MD5值的block，例：`{ it.update(pwd.toByteArray()) }`
 * @return 演算法更新完成後的MD5字串
 */
fun getMd5MessageDigestString(
    updateBlock: (messageDigest: MessageDigest) -> Unit
): String {
    val messageDigest = getThreadSafeMd5MessageDigest()
    // Clears any input left on this thread's instance by an earlier call.
    messageDigest.reset()
    updateBlock.invoke(messageDigest)
    val array = messageDigest.digest()
    return array.toHexString()
}

private fun getThreadSafeMd5MessageDigest(): MessageDigest {
    var md5 = md5ThreadLocal.get()
    if (md5 == null) {
        md5 = MessageDigest.getInstance("MD5")
        md5ThreadLocal.set(md5)
    }
    return md5
}

private fun ByteArray.toHexString(): String {
    val sb = StringBuilder()
    for (b in this) {
        var temp = Integer.toHexString(b.toInt() and 0xff)
        // Pads one-digit values so each byte gives two characters, e.g. 0x0a becomes "0a".
        if (temp.length == 1) {
            sb.append("0")
            sb.append(temp)
        } else {
            sb.append(temp)
        }
    }
    return sb.toString()
}
