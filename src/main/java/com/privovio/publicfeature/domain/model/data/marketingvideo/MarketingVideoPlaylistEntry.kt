/*
 * Pairs a playlist item with an Int position, unchecked for range or uniqueness.
 */
package com.privovio.publicfeature.domain.model.data.marketingvideo

data class MarketingVideoPlaylistEntry(
    val position: Int,
    val item: MarketingVideoPlaylistItem
)
