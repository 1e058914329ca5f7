package com.privovio.publicfeature.domain.model.data.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoItem

data class MarketingVideoPlaylistItem(
    val videoId: String,
    val audience: MarketingVideoAudience,
    val url: String,
    val videoButtonTitle: String,
    val filterStockId: String?
) {
    companion object {
        /**
         * As a member extension of the companion, it is callable only in that scope or after
         * importing it by name.
         */
        fun RepoMarketingVideoItem.toDomain(): MarketingVideoPlaylistItem = MarketingVideoPlaylistItem(
            videoId = videoId,
            audience = audience,
            url = url,
            videoButtonTitle = videoButtonTitle,
            filterStockId = filterStockId
        )
    }
}
