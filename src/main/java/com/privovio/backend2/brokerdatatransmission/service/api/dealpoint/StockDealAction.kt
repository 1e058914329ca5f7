package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint

/**
 * 股票買賣別
 *
 * @property code 代號
 */
enum class StockDealAction(val code: Int) {

    /**
     * 買
     */
    Buy(0),

    /**
     * 賣
     */
    Sell(1),
}
