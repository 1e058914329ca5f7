/*
 * A Glide cache Key for a stock's image that feeds the current calendar day, the stock id and a
 * fixed ID into the disk-cache digest, so the same stock gets a new cache key on each new day.
 */
package com.privovio.findingbroker.stuff.other.signature

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale

/**
 * 針對股票代號的頭像 tag
 */
class StockTagSignature(val stockId: String) : Key {
    companion object {
        private const val ID = "module.signature.StockTagSignature"

        private val ID_BYTES: ByteArray by lazy {
            ID.toByteArray(Charset.forName("UTF-8"))
        }
    }

    /**
     * 台灣時區的 年份 * 1000 + 當年第幾天
     */
    val date: Int

    init {
        val calendar = Calendar.getInstance(Locale.TAIWAN)
        // Day of year is at most 366, below 1000, so the two parts never overlap: day 45 of year Y
        // gives Y*1000+45.
        date = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(this.date).array())
        messageDigest.update(stockId.toByteArray(Key.CHARSET))
        messageDigest.update(ID_BYTES)
    }
}
