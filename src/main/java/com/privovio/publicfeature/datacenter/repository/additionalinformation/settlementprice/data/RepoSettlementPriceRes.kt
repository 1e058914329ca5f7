package com.privovio.publicfeature.datacenter.repository.additionalinformation.settlementprice.data

/**
 * 結算價
 *
 * @property settlementPrices 結算價的 map , key 是 commodityId
 */
data class RepoSettlementPriceRes(
    val settlementPrices: Map<String, SettlePrice>
) {
    /**
     * 結算價
     */
    interface SettlePrice {
        /**
         * 商品代號
         */
        val commodityId: String

        /**
         * 結算價的值
         */
        val referencePrice: Double?
    }
}
