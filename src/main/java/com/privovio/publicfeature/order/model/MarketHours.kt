package com.privovio.publicfeature.order.model

/**
 * 交易市場時間
 * Regular 盤中
 * PostMarket 盤後
 * Unknown 不知道
 */
enum class MarketHours(val order: Int) {
    /**
     * order ranks Regular above PostMarket above Unknown. This is the reverse of the ordinal.
     */
    Regular(2),
    PostMarket(1),
    Unknown(0)
}
