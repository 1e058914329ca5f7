/*
 * Closed set of index commodity kinds, each a singleton data object, so a when expression over
 * them can be exhaustive without an else branch.
 */
package com.privovio.publicfeature.domain.usecase.index.commodity.data

sealed class IndexCommodityType {
    // 不明的金融商品
    data object Unknown : IndexCommodityType()

    // 指數
    data object Index : IndexCommodityType()

    // 期貨
    data object Futures : IndexCommodityType()

    // 期貨(夜盤)
    data object FuturesNight : IndexCommodityType()

    // 國際股市指數
    data object InternationalIndex : IndexCommodityType()

    // 國際期貨指數
    data object InternationalFutures : IndexCommodityType()
}
