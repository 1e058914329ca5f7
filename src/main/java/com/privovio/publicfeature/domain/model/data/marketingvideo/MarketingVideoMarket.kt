package com.privovio.publicfeature.domain.model.data.marketingvideo

/**
 * Domain-side market; each value mirrors one RepoMarketingVideoMarket value.
 */
enum class MarketingVideoMarket {
    TW_STOCK,
    US_STOCK
}
