/*
 * Carries an id with a nullable latest ROE and a nullable price-earnings ratio as an
 * AdditionalInformation subtype, alongside its type name and cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 當年度的ROE及本益比
 */
data class UsaStockRoeBlueChip(
    val id: String,
    /**
     * 最後一期ROE
     */
    val latestRoe: Double?,
    /**
     * 最新的本益比
     */
    val latestPriceEarningRatio: Double?
): AdditionalInformation() {
    /**
     * CACHE_STRATEGY is a getter, so every read builds a fresh CacheStrategy.OneDay with
     * maxStartTime 8 in TimeUnit.HOURS instead of sharing one instance.
     */
    companion object{
        const val TYPE_NAME = "USAStockROEBlueChip"
        /**
         * 快取策略
         */
        val CACHE_STRATEGY: CacheStrategy.OneDay
            get() = CacheStrategy.OneDay(
                maxStartTime = 8,
                timeUnit = TimeUnit.HOURS
            )
    }
}
