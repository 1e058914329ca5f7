/*
 * Declares the suspending data access for competitions. It can read one group's details, list the
 * competitions a member has attended, register for a competition, and fetch a ranking list. Every
 * method wraps its outcome in Kotlin's Result, so callers check for success or failure instead of
 * relying on exceptions.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.competition

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAttendCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionAccountRatio
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwCompetitionInformation
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.rankinglist.TwGetCompetitionRankingListRepoRequest
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data.TwRegisterCompetitionRepoRequest
import com.privovio.commoditytrading.virtual.domain.tw.repository.competition.register.data.TwRegisterCompetitionRepoResponse

interface TwCompetitionRepository {
    suspend fun getCompetitionInformation(groupId: Long): Result<TwCompetitionInformation>
    /**
     * The lookup is keyed by member id, not group id, and the success value is a list that may
     * hold several competitions.
     */
    suspend fun getAttendCompetitionInformation(memberId: Long): Result<List<TwAttendCompetitionInformation>>
    suspend fun registerCompetition(request: TwRegisterCompetitionRepoRequest): Result<TwRegisterCompetitionRepoResponse>
    /**
     * The success value is a list of account ratios. Any ordering or rank comes from the
     * implementation, not from this signature.
     */
    suspend fun getCompetitionAccountRankingList(request: TwGetCompetitionRankingListRepoRequest): Result<List<TwCompetitionAccountRatio>>
}
