/*
 * Domain stock market of a marketing video, converted one-to-one from the repository's market
 * enum.
 */
package com.privovio.publicfeature.domain.model.data.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoMarket

enum class MarketingVideoMarket {
    TW_STOCK,
    US_STOCK
}

/**
 * With no else branch, a new repository market won't compile until it is mapped here.
 */
fun RepoMarketingVideoMarket.toDomain(): MarketingVideoMarket = when (this) {
    RepoMarketingVideoMarket.TW_STOCK -> MarketingVideoMarket.TW_STOCK
    RepoMarketingVideoMarket.US_STOCK -> MarketingVideoMarket.US_STOCK
}
