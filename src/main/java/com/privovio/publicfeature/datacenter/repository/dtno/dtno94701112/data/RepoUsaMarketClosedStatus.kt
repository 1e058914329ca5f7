package com.privovio.publicfeature.datacenter.repository.dtno.dtno94701112.data

/**
 * 美國商品交易所設定的當天特殊開收日類別
 *
 * @property eventName 開盤的狀態描述
 */
sealed class RepoUsaMarketClosedStatus(open val eventName: String) {

    /**
     * 早收盤狀態
     *
     * @param eventName 開盤的狀態描述
     */
    data class MarketCloseEarly(override val eventName: String) : RepoUsaMarketClosedStatus(eventName)

    /**
     * 整日不開市
     *
     * @param eventName 開盤的狀態描述
     */
    data class MarketCloseInDay(override val eventName: String) : RepoUsaMarketClosedStatus(eventName)
}
