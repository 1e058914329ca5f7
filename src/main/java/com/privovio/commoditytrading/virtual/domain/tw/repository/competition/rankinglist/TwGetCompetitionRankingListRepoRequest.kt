/*
 * Holds the group id and ordering rules for a ranking-list query; orderByList defaults to an empty
 * list.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.competition.rankinglist

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwOrderBy

data class TwGetCompetitionRankingListRepoRequest(
    val groupId: Long,
    val orderByList: List<TwOrderBy> = listOf(),
)
