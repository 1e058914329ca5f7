/*
 * Holds the UI model of a KOL's opinion on a stock, with one variant for a YouTube video and one
 * for a podcast episode, plus three conversions. Domain KolSummary values are turned into this
 * model by toUiKolOpinionSummary. Callers can then stamp a position with copyWithEntryIndex and
 * read the media kind with toKolMediaType. All three conversions branch with a `when` that has no
 * else, so a new variant must get a branch in each of them.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary
import java.util.Calendar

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

/**
 * Copies every field one-to-one except sentiment, which goes through toUiKolSentimentType. The
 * source's youtubeId or podcastId carries over into the matching variant, and entryIndex is left
 * at its null default.
 */
internal fun KolSummary.toUiKolOpinionSummary(): StockKolOpinionSummary {
    return when (this) {
        is KolSummary.Youtube -> {
            StockKolOpinionSummary.Youtube(
                kolId = this.kolId,
                thumbnailMediumUrl = this.thumbnailMediumUrl,
                kolName = this.kolName,
                date = this.date,
                kolOpinionCount = this.kolOpinionCount,
                sentiment = this.sentiment.toUiKolSentimentType(),
                opinion = this.opinion,
                channelId = this.channelId,
                youtubeId = this.youtubeId,
            )
        }

        is KolSummary.Podcast -> {
            StockKolOpinionSummary.Podcast(
                kolId = this.kolId,
                thumbnailMediumUrl = this.thumbnailMediumUrl,
                kolName = this.kolName,
                date = this.date,
                kolOpinionCount = this.kolOpinionCount,
                sentiment = this.sentiment.toUiKolSentimentType(),
                opinion = this.opinion,
                channelId = this.channelId,
                podcastId = this.podcastId,
            )
        }
    }
}

/**
 * 取得 [StockKolOpinionSummary] 對應的 [StockKolMediaType] 類型
 */
internal fun StockKolOpinionSummary.toKolMediaType(): StockKolMediaType {
    // Only the variant decides the result; no field is read.
    return when (this) {
        is StockKolOpinionSummary.Youtube -> StockKolMediaType.Youtube
        is StockKolOpinionSummary.Podcast -> StockKolMediaType.Podcast
    }
}

/**
 * 複製 [StockKolOpinionSummary] 但回傳的值會有 entryIndex
 */
internal fun StockKolOpinionSummary.copyWithEntryIndex(index: Int): StockKolOpinionSummary {
    // The sealed base declares no copy, so each branch must call copy on its own data class. Every
    // field except entryIndex is kept. For example, a Podcast with entryIndex null and index 3
    // returns an equal Podcast whose entryIndex is 3.
    return when (this) {
        is StockKolOpinionSummary.Youtube -> {
            this.copy(entryIndex = index)
        }

        is StockKolOpinionSummary.Podcast -> {
            this.copy(entryIndex = index)
        }
    }
}
