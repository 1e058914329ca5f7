package com.privovio.publicfeature.domain.usecase.marketingvideo.router

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoItem

/**
 * A page's items routed into one bucket, with its own tracking identity.
 *
 * @property items the videos in this bucket.
 * @property bucketKey key for this bucket's per-video state. Distinct per stock so two
 *   stocks never share state.
 * @property stockIdForTracking the stock id this bucket represents for tracking, or null
 *   when the bucket is not tied to a specific stock.
 */
data class RoutedItems(
    val items: List<RepoMarketingVideoItem>,
    val bucketKey: String,
    val stockIdForTracking: String?,
)
