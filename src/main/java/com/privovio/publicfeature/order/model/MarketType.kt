package com.privovio.publicfeature.order.model

/**
 * Unknown covers a null market and Commodity.MarketType subtypes that are not mapped.
 */
enum class MarketType {
    Centralized,
    OverTheCounter,
    Emerging,
    Unknown
}
