/*
 * Holds the parameters for asking for a list of recommended competitions, used by the recommend
 * data source.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.recommend.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy
import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwRecommendOrderType

/**
 * Every field has a default, so a bare constructor call asks for 20 items from index 0, ordered by
 * remaining time, with no extra order-by entries.
 */
internal data class TwGetRecommendCompetitionListRequest(
    val fetchIndex: Int = 0,
    val fetchSize: Int = 20,
    val orderType: DataTwRecommendOrderType = DataTwRecommendOrderType.RemainingTimeNewToOld,
    val orderByList: List<DataTwOrderBy> = emptyList()
)
