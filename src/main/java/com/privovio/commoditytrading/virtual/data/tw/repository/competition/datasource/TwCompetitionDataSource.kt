/*
 * Declares the suspend operations for competitions: fetching one competition's details, the
 * competitions a member attends or created, recommended and battle listings, and account rankings,
 * plus registering a competition. Every method wraps its outcome in Result, so callers handle
 * failure as a value rather than catching it. The three competition listings all return the same
 * information type as the single lookup. Implementations stay internal to this module.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource

import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.battle.data.TwGetBattleCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.create.data.TwGetCreateCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.get.data.DataTwCompetitionInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.getattend.data.DataTwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data.DataTwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.rankinglist.data.TwGetCompetitionRankingListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.recommend.data.TwGetRecommendCompetitionListRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data.TwRegisterCompetitionRequest
import com.privovio.commoditytrading.virtual.data.tw.repository.competition.datasource.register.data.TwRegisterCompetitionResponse

internal interface TwCompetitionDataSource {

    /**
     * Keyed by group id, and a success holds one record rather than a list.
     */
    suspend fun getCompetitionInformation(
        groupId: Long
    ): Result<DataTwCompetitionInformation>

    /**
     * Keyed by member id, unlike the single lookup, and returns attendance records, a different
     * type from the competition information.
     */
    suspend fun getAttendCompetitionInformation(
        memberId: Long
    ): Result<List<DataTwAttendCompetitionInformation>>

    /**
     * Registration returns its own response type, not a competition information record.
     */
    suspend fun registerCompetition(
        request: TwRegisterCompetitionRequest
    ): Result<TwRegisterCompetitionResponse>

    suspend fun getMyCreateCompetitionList(
        request: TwGetCreateCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>>

    suspend fun getRecommendCompetitionList(
        request: TwGetRecommendCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>>

    suspend fun getBattleCompetitionList(
        request: TwGetBattleCompetitionListRequest
    ): Result<List<DataTwCompetitionInformation>>

    /**
     * Returns account ratio records rather than competition information.
     */
    suspend fun getCompetitionAccountRankingList(
        request: TwGetCompetitionRankingListRequest
    ): Result<List<DataTwCompetitionAccountRatio>>

}
