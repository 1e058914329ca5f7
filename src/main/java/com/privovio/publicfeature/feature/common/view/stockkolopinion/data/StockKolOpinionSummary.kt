package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import java.util.Calendar

/**
 * Sealed, so each `when` over the subclasses is exhaustive without an else; a new subclass must
 * also be handled in toKolMediaType, copyWithEntryIndex and toUiKolOpinionSummary.
 */
sealed class StockKolOpinionSummary {
    abstract val kolId: Long?
    abstract val thumbnailMediumUrl: String?
    abstract val kolName: String
    abstract val date: Calendar?
    abstract val kolOpinionCount: Int?
    abstract val sentiment: StockKolSentimentType
    abstract val opinion: String?
    abstract val channelId: String?
    abstract val entryIndex: Int?

    data class Youtube(
        override val kolId: Long?,
        override val thumbnailMediumUrl: String?,
        override val kolName: String,
        override val date: Calendar?,
        override val kolOpinionCount: Int?,
        override val sentiment: StockKolSentimentType,
        override val opinion: String?,
        override val channelId: String?,
        override val entryIndex: Int? = null,
        val youtubeId: String,
    ) : StockKolOpinionSummary()

    /**
     * entryIndex defaults to null here and in Youtube; it is set only through copyWithEntryIndex.
     * podcastId is a Long, while youtubeId is a String.
     */
    data class Podcast(
        override val kolId: Long?,
        override val thumbnailMediumUrl: String?,
        override val kolName: String,
        override val date: Calendar?,
        override val kolOpinionCount: Int?,
        override val sentiment: StockKolSentimentType,
        override val opinion: String?,
        override val channelId: String?,
        override val entryIndex: Int? = null,
        val podcastId: Long,
    ) : StockKolOpinionSummary()
}
