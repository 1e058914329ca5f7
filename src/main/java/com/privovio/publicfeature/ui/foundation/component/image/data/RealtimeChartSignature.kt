/*
 * Glide cache key that ties a chart image to a stock id and a 30-second time window.
 */
package com.privovio.publicfeature.ui.foundation.component.image.data

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest

data class RealtimeChartSignature(val stockId: String, val tickTimeInSeconds: Long) : Key {
    companion object {
        private const val ID = "com.privovio.publicfeature.ui.foundation.component.image.data.RealtimeChartSignature"
        /**
         * UTF-8 bytes of the class name, written last so this key type differs from other keys
         * built from equal data.
         */
        private val ID_BYTES: ByteArray by lazy { ID.toByteArray(Charset.forName("UTF-8")) }
    }

    // 以30秒為一個區間
    private val timeCacheKey = tickTimeInSeconds / 30

    // 時間區間不同，快取鍵就不同
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Long division buckets the time: 59 gives 1 and 60 gives 2, so 30 through 59 share one
        // disk key.
        messageDigest.update(ByteBuffer.allocate(8).putLong(timeCacheKey).array())
        messageDigest.update(stockId.toByteArray(Key.CHARSET))
        messageDigest.update(ID_BYTES)
    }
}
