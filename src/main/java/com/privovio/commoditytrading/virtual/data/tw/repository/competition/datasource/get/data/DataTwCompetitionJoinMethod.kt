/*
 * Two join modes, Freedom and Review; sealing lets a when over them be exhaustive.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data

sealed class DataTwCompetitionJoinMethod {

    object Freedom : DataTwCompetitionJoinMethod()

    object Review : DataTwCompetitionJoinMethod()
}
