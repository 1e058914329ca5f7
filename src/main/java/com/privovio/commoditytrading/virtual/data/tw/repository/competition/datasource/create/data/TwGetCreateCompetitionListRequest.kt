/*
 * Identifies the member whose created competitions are listed, with ordering terms defaulting to
 * none.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.create.data

import com.privovio.commoditytrading.virtual.data.tw.model.data.DataTwOrderBy

data class TwGetCreateCompetitionListRequest(
    val memberId: Long,
    val orderByList: List<DataTwOrderBy> = listOf()
)
