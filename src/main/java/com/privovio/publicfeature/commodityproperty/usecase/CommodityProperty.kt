package com.privovio.publicfeature.commodityproperty.usecase

/**
 * A commodity's id, name and [Category].
 */
data class CommodityProperty(
    val id: String,
    val name: String,
    val category: Category
) {
    /**
     * 上市 / 上櫃 stock, ETF or ETN.
     */
    enum class Category { Market, Otc, EtfMarket, EtfOtc, EtnMarket, EtnOtc, Unknown }
}
