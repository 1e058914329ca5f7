@file:JvmName("StockKolOpinionSummaryKt")

package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolSummary

/**
 * Never sets entryIndex, so every result has it null until copyWithEntryIndex is applied.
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
    // Exhaustive over the sealed subclasses, so a new subclass fails to compile here until mapped.
    return when (this) {
        is StockKolOpinionSummary.Youtube -> StockKolMediaType.Youtube
        is StockKolOpinionSummary.Podcast -> StockKolMediaType.Podcast
    }
}

/**
 * 複製 [StockKolOpinionSummary] 但回傳的值會有 entryIndex
 */
internal fun StockKolOpinionSummary.copyWithEntryIndex(index: Int): StockKolOpinionSummary {
    // The base class has no copy; each data subclass generates its own, so the call must dispatch
    // per subclass. Other fields are kept as they are.
    return when (this) {
        is StockKolOpinionSummary.Youtube -> {
            this.copy(entryIndex = index)
        }

        is StockKolOpinionSummary.Podcast -> {
            this.copy(entryIndex = index)
        }
    }
}
