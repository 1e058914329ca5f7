/*
 * Models the main fetch state of a media list: None before any fetch, then one of two paging
 * states that carry either a skip count or a nullable cursor.
 */
package com.privovio.publicfeature.feature.media.model.fetch

/**
 * 主要 Fetch 狀態
 */
sealed class MediaFetchStatus {
    /** 初始值 */
    data object None : MediaFetchStatus()

    /**
     * Both subclasses pass their hasNextPage up here, so callers can read it on any HasMedia
     * without checking which list it pages.
     */
    sealed class HasMedia(open val hasNextPage: Boolean) : MediaFetchStatus() {
        /**
         * 免費媒體清單分頁狀態
         */
        data class FeaturedMediaStatus(
            val skipCount: Int,
            override val hasNextPage: Boolean
        ) : HasMedia(hasNextPage)

        /**
         * 付費媒體清單分頁狀態
         */
        data class PaidMediaStatus(
            val pageCursor: String?,
            override val hasNextPage: Boolean
        ) : HasMedia(hasNextPage)
    }
}
