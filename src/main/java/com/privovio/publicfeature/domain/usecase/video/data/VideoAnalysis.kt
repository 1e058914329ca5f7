/*
 * Builds a domain analysis entry for one commodity from a repository record. The display name
 * comes from a lookup map that the caller supplies, and the sentiment is converted to the use-case
 * type.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.kol.data.KolSentimentType
import com.privovio.publicfeature.domain.usecase.kol.data.toUseCaseSentimentType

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

/**
 * If commodityId is missing from commodityMap, or its entry has no name, stockName becomes ""
 * rather than null. For example, an empty map gives "" for every record.
 */
fun RepoKolCommodityAnalysis.toVideoAnalysis(
    commodityMap: Map<String, AppCommodity>
) = VideoAnalysis(
    commodityId = commodityId,
    stockName = commodityMap[commodityId]?.commodityName?: "",
    opinion = opinion,
    sentiment = sentiment.toUseCaseSentimentType()
)
