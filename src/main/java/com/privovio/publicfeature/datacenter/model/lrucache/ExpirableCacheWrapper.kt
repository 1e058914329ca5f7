package com.privovio.publicfeature.datacenter.model.lrucache

/**
 * 有到期時間的包裝
 *
 * @param T 被包裝資料的型別
 * @property _data 被包裝的資料
 * @property expireTime 到期時間（epoch 毫秒）
 */
data class ExpirableCacheWrapper<T: Any>(
        private val _data: T,
        private val expireTime: Long
) {

    /**
     * 被包裝的資料，不論是否已過期
     */
    val data: T
        get() = _data

    /**
     * 未過期時回傳資料，已過期則回傳 null
     */
    fun getDataIfNotExpire(): T? =
            if (this.isExpire()) null else this.data

    /**
     * 目前時間是否已超過到期時間
     */
    fun isExpire(): Boolean =
            System.currentTimeMillis() > this.expireTime
}
