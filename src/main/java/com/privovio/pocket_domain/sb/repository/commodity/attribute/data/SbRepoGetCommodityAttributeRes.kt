/*
 * Holds the result of a commodity attribute lookup. It is a map of string keys to Attribute
 * records, each with a commodity code, order limit, trading state, trading flags and currency.
 */
package com.privovio.pocket_domain.sb.repository.commodity.attribute.data

import com.privovio.pocket_domain.sb.model.data.SbBuyLimit
import com.privovio.pocket_domain.sb.model.data.SbTradingState

/**
 * Nothing here checks that a map key matches its Attribute's id.
 */
data class SbRepoGetCommodityAttributeRes(
    val attributes: Map<String, Attribute>
) {
    /**
     * buyLimit and tradingState may be null, so readers must handle their absence; the boolean
     * flags and currency are never null.
     */
    data class Attribute(
        /**
         * 商品代號
         */
        val id: String,

        /**
         * 下單限制
         */
        val buyLimit: SbBuyLimit?,

        /**
         * 交易狀態
         */
        val tradingState: SbTradingState?,

        /**
         * 是否支援定期定額
         */
        val isRegularQuota: Boolean,

        /**
         * 是否要融資交易
         */
        val isMarginPurchase: Boolean,

        /**
         * 是否支援零股交易
         */
        val isSupportOddLot: Boolean,

        /**
         * 是否為法國交易稅
         */
        val isFrenchTFF: Boolean,

        /**
         * 是否為意大利交易稅
         */
        val isItalyTFF: Boolean,

        /**
         * 幣別
         */
        val currency: String
    )
}
