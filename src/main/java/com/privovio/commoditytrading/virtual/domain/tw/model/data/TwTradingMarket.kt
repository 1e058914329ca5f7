/*
 * Closed set of exchange markets that an order must carry.
 */
package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 市場(交易所)
 * 可以是上市或上櫃
 * 下單時需要帶入此資訊
 */
sealed class TwTradingMarket {

    /** 上市 */
    object Tse : TwTradingMarket()

    /** 上櫃 */
    object Otc : TwTradingMarket()

    companion object {
        /**
         * Each read builds a fresh list, ordered Tse then Otc.
         */
        val all: List<TwTradingMarket>
            get() = listOf(Tse, Otc)
    }
}
