package com.privovio.backend2.customgroup2.service.api.data

/**
 * What kind of commodities a custom group holds.
 */
enum class DocMarketType {
    All,
    Stock,
    Broker,
    Warrant,
    UsaStock,
    Bond,
    ETFTw,
    Fund
}
