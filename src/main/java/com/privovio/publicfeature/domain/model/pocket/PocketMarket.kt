/*
 * Domain enum of pocket securities markets, each mapped to the same-named repository constant.
 */
package com.privovio.publicfeature.domain.model.pocket

import com.privovio.publicfeature.datacenter.repository.pocket.data.RepoPocketSecuritiesMarket

/**
 * 口袋证券市场（领域模型）。
 */
enum class PocketMarket {
    /**
     * 台股
     */
    TW,

    /**
     * 美股
     */
    US;

    /**
     * Exhaustive when forces a mapping for any added market.
     */
    fun toRepoMarket(): RepoPocketSecuritiesMarket = when (this) {
        TW -> RepoPocketSecuritiesMarket.TW
        US -> RepoPocketSecuritiesMarket.US
    }
}
