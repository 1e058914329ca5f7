@file:JvmName("MarketingVideoMarketKt")

package com.privovio.publicfeature.domain.model.data.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoMarket

/**
 * The when has no else, so a new repository market fails compilation until it is mapped here.
 */
fun RepoMarketingVideoMarket.toDomain(): MarketingVideoMarket = when (this) {
    RepoMarketingVideoMarket.TW_STOCK -> MarketingVideoMarket.TW_STOCK
    RepoMarketingVideoMarket.US_STOCK -> MarketingVideoMarket.US_STOCK
}
