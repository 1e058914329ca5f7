package com.privovio.publicfeature.feature.marketingvideo.model.manager

import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoMarket

interface PublicFeatureMarketingVideoManager {
    var market: MarketingVideoMarket
}
