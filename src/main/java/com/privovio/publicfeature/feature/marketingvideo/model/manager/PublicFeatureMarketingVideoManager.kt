/*
 * Declares the read-write marketing-video market setting and maps the domain market enum onto the
 * repository enum that stores it.
 */
package com.privovio.publicfeature.feature.marketingvideo.model.manager

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoMarket
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoMarket

interface PublicFeatureMarketingVideoManager {
    var market: MarketingVideoMarket
}

/**
 * The when is exhaustive, so a new MarketingVideoMarket value will not compile until it is mapped
 * here.
 */
fun MarketingVideoMarket.toRepo(): RepoMarketingVideoMarket = when (this) {
    MarketingVideoMarket.TW_STOCK -> RepoMarketingVideoMarket.TW_STOCK
    MarketingVideoMarket.US_STOCK -> RepoMarketingVideoMarket.US_STOCK
}
