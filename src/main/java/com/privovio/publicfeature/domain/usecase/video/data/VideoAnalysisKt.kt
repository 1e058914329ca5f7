@file:JvmName("VideoAnalysisKt")

package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.kol.data.toUseCaseSentimentType

/**
 * A commodityId missing from commodityMap gives an empty stockName instead of failing, and
 * commodityId is still kept as given.
 */
fun RepoKolCommodityAnalysis.toVideoAnalysis(
    commodityMap: Map<String, AppCommodity>
) = VideoAnalysis(
    commodityId = commodityId,
    stockName = commodityMap[commodityId]?.commodityName?: "",
    opinion = opinion,
    sentiment = sentiment.toUseCaseSentimentType()
)
