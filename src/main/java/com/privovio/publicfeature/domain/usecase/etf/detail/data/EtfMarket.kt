package com.privovio.publicfeature.domain.usecase.etf.detail.data

/**
 * ETF市場
 *
 * @param code 數字
 */
sealed class EtfMarket(val code: Int) {

    /**
     * 上市
     *
     * @constructor Create empty Tse
     */
    object Tse : EtfMarket(1)

    /**
     * 上櫃
     *
     * @constructor Create empty Otc
     */
    object Otc : EtfMarket(2)

    /**
     * Sits outside the real market codes 1 and 2.
     */
    object None : EtfMarket(-1)
}
