package com.privovio.publicfeature.domain.usecase.marketingvideo.router

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoItem

/**
 * Picks the bucket of a page's fetched items to display.
 *
 * A non-stock page carries every video together in one bucket keyed by the page key.
 * A stock page uses the videos filtered to the current stock; when there are none, it
 * falls back to the market-wide videos (those without a filter stock id) in a shared bucket.
 *
 * Each bucket carries its own [bucketKey][RoutedItems.bucketKey] so per-video state
 * is tracked independently per bucket.
 */
class MarketingVideoBucketRouter {

    /**
     * Routes [pageItems] for [pageKey].
     *
     * @param currentStockId the stock the user is viewing now, or null when unknown.
     */
    fun route(
        pageKey: String,
        currentStockId: String?,
        pageItems: List<RepoMarketingVideoItem>,
    ): RoutedItems {
        // Any key without the stock prefix gets all items unfiltered, including stock-filtered
        // ones, in one bucket keyed by the page key itself.
        if (!pageKey.startsWith(STOCK_PAGE_KEY_PREFIX)) {
            return RoutedItems(items = pageItems, bucketKey = pageKey, stockIdForTracking = null)
        }

        // A null or blank stock id matches nothing, so it falls through to the shared bucket.
        val current = currentStockId
            ?.takeIf { it.isNotBlank() }
            ?.let { sid -> pageItems.filter { it.filterStockId == sid } }
            ?: emptyList()

        if (current.isNotEmpty()) {
            // For example, page "STK_A" with stock "2330" gives bucket "STK_A#2330".
            return RoutedItems(
                items = current,
                bucketKey = "$pageKey$BUCKET_DELIMITER$currentStockId",
                stockIdForTracking = currentStockId,
            )
        }

        // Items filtered to other stocks are dropped, and the result may be empty.
        val global = pageItems.filter { it.filterStockId == null }
        return RoutedItems(
            items = global,
            bucketKey = "$pageKey$BUCKET_DELIMITER$BUCKET_SHARED_SUFFIX",
            stockIdForTracking = null,
        )
    }

    companion object {
        private const val STOCK_PAGE_KEY_PREFIX = "STK_"
        private const val BUCKET_DELIMITER = "#"
        private const val BUCKET_SHARED_SUFFIX = "shared"
    }
}
