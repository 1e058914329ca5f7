/*
 * Carries an id with a nullable latest ROE and a nullable latest price-earnings ratio as an
 * AdditionalInformation subtype, with its type name and cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 當年度的ROE及本益比
 */
data class UsaStockWorthy(
    val id: String,
    /**
     * 最後一期Roe
     */
    val latestRoe: Double?,
    /**
     * 最後一期本益比
     */
    val latestPriceEarningRatio: Double?,
) : AdditionalInformation() {
    /**
     * CACHE_STRATEGY is a getter that makes a new CacheStrategy.OneDay with maxStartTime 8 hours
     * on each read.
     */
    companion object {
        const val TYPE_NAME = "USAStockWorthy"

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
