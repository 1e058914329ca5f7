/*
 * Computes an MD5 hex digest of whatever bytes the caller's block feeds in, keeping one
 * MessageDigest per thread so concurrent callers never share digest state.
 */
package com.privovio.publicfeature.datacenter.model.lrucache

import java.security.MessageDigest

private val md5ThreadLocal by lazy { ThreadLocal<MessageDigest>() }

internal fun md5(updateBlock: (MessageDigest) -> Unit): String {
    val digest = getThreadSafeMd5MessageDigest().apply {
        reset() // Reset to start from a clean state.
    }

    updateBlock(digest)

    return digest.digest().toHexString()
}

private fun getThreadSafeMd5MessageDigest(): MessageDigest {
    return md5ThreadLocal.get() ?: MessageDigest.getInstance("MD5").apply {
        md5ThreadLocal.set(this)
    }
}

private fun ByteArray.toHexString(): String {
    return with(StringBuilder()) {
        for (byte in this@toHexString) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, and single digits get a
            // leading zero, so every byte yields exactly two characters.
            val hex = Integer.toHexString(0xFF and byte.toInt())
            if (hex.length == 1) {
                append('0').append(hex)
            } else {
                append(hex)
            }
        }
        toString()
    }
}
