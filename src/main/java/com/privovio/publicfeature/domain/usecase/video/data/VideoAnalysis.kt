package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType

/**
 * @property commodityId 標的Id
 * @property stockName 股票名字
 * @property opinion 分析內容
 * @property sentiment 看多歸類
 */
data class VideoAnalysis(
    val commodityId: String,
    val stockName: String,
    val opinion: String?,
    val sentiment: KolSentimentType
)
