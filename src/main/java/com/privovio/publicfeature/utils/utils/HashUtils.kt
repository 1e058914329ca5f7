package com.privovio.publicfeature.utils.utils

import java.security.MessageDigest

/**
 * One MessageDigest per thread, because a digest keeps running state between update calls and one
 * shared instance would mix input from different threads.
 */
private val md5ThreadLocal by lazy {
    ThreadLocal<MessageDigest>()
}

/**
 * 取得 md5 MessageDigest 的執行緒安全
 */
private fun getThreadSafeMd5MessageDigest(): MessageDigest {
    val holder = md5ThreadLocal
    // The first call on each thread creates the digest and stores it, and later calls on that
    // thread reuse it.
    return holder.get() ?: MessageDigest.getInstance("MD5").also {
        holder.set(it)
    }
}

/**
 * 將 byte array 轉換成 String hex value
 * @param bytes byte array
 * @return String hex value
 */
private fun toHexString(bytes: ByteArray): String {
    return StringBuilder().apply {
        for (byte in bytes) {
            // 該 binary 轉換成無號的 int 才能獲得正確值
            var hex: String = (0xFF and byte.toInt()).toString(16)
            // Worked example: byte 0x0A gives "a", which is padded to "0a", so every byte yields
            // two characters and an MD5 yields 32.
            if (hex.length == 1) {
                // 補 0
                append("0$hex")
            } else {
                append(hex)
            }
        }
    }.toString()
}

fun getMd5MessageDigestString(updateBlock: (MessageDigest) -> Unit): String {
    val messageDigest = getThreadSafeMd5MessageDigest()
    messageDigest.apply {
        // 清除 messageDigest
        reset()
        // Reset comes first so that input left behind by an earlier call on this thread, for
        // example one whose block threw, does not enter this hash.
        updateBlock(this)
    }.digest().apply {
        return toHexString(this)
    }
}
