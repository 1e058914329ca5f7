/*
 * Keeps a trend chart image current. fetchDrawable starts a coroutine that loads the image from a
 * URL through Glide, publishes it on the drawable StateFlow, waits one minute and repeats. Each
 * load carries a signature built from the id and the current 30-second time bucket, so Glide
 * reuses a cached copy only within that window.
 */
package com.privovio.publicfeature.feature.club.view.club.common.model

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Key
import com.privovio.publicfeature.utils.android.utils.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * 取得動標走勢
 */
class ForumStockTagTrendModel(
    private val coroutineScope: CoroutineScope,
    private val glideRequestManager: RequestManager
) {

    /**
     * Starts as null, so collectors see null until the first load finishes.
     */
    private val _drawable: MutableStateFlow<Drawable?> = MutableStateFlow(null)
    val drawable: StateFlow<Drawable?> = _drawable

    /**
     * Holds the loop started by the latest fetchDrawable call, so the next call can cancel it
     * before launching a new one.
     */
    private var fetchJob: Job? = null

    /**
     * 取得走勢圖
     *
     * @param id 用來記錄 [ForumStockTagTrendSignature]
     * @param url 走勢 url
     */
    fun fetchDrawable(id: String, url: String) {
        // The loop reloads once a minute and stops when coroutineScope is cancelled. Each call
        // cancels the previous call's loop and starts another.
        fetchJob?.cancel()
        fetchJob = coroutineScope.launch {
            while (true) {
                // The key is built per reload, so each reload falls in its own 30-second bucket.
                val objectKey = ForumStockTagTrendSignature(id)
                // Whatever loadImage returns is published as is, including null.
                _drawable.value = glideRequestManager.loadImage(url) {
                    it.signature(objectKey)
                }
                // Waiting one minute, twice the bucket width, means consecutive reloads never
                // share a bucket and always get a fresh key.
                delay(TimeUnit.MINUTES.toMillis(1))
            }
        }
    }

    /**
     * Glide compares signatures to decide whether a cached image matches.
     */
    private class ForumStockTagTrendSignature(val id: String) : Key {

        /**
         * 30秒內讓取相同畫面
         */
        private val timeSignature: Long = System.currentTimeMillis() / (1000 * 30)

        /**
         * Only the bucket number is written to the digest. The id takes part in equals, hashCode
         * and toString.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(timeSignature.toString().toByteArray(Key.CHARSET))
        }

        override fun toString(): String {
            return "ForumStockTagTrendSignature(id=$id,signature=$timeSignature)"
        }

        /**
         * Two signatures match only when both the id and the bucket agree. For example, times of
         * 95000 ms and 125000 ms give buckets 3 and 4, so they do not match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ForumStockTagTrendSignature) {
                return false
            }

            if (id != other.id) {
                return false
            }
            return timeSignature == other.timeSignature
        }

        /**
         * Combines the same two fields that equals compares, so equal signatures hash alike.
         */
        override fun hashCode(): Int {
            return id.hashCode() * 31 + timeSignature.hashCode()
        }
    }
}
