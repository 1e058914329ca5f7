package com.privovio.publicfeature.feature.media.view.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType

/**
 * One stock opinion of a video's or podcast's AI summary, as the opinion section draws it: the
 * commodity it opens, its name, the opinion text and its sentiment.
 */
data class MediaStockOpinionUiModel(
    val commodityId: String,
    val stockName: String,
    val opinion: String,
    val sentiment: KolSentimentType,
)
