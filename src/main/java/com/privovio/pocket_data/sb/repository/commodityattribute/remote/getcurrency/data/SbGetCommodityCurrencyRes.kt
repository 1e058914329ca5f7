/*
 * Wraps the pricing currency of each commodity, with every value non-null.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data

/**
 * 商品計價幣別回傳包裝
 *
 * @property commodityCurrency 每個商品的計價幣別
 */
data class SbGetCommodityCurrencyRes(val commodityCurrency: List<CommodityCurrency>) {
    /**
     * Unlike the raw record, neither field here can be null.
     */
    data class CommodityCurrency(val commodityId: String, val currency: String)
}
