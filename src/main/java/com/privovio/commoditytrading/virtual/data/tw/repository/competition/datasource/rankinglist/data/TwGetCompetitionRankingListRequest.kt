/*
 * Carries a group id and ordering for a ranking-list request; orderByList defaults to an empty
 * list rather than null.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy

data class TwGetCompetitionRankingListRequest(
    val groupId: Long,
    val orderByList: List<DataTwOrderBy> = listOf()
)
