/*
 * Builds a bull or bear performance ranking for a period from dashboard members, adding each
 * member's user record, whether the current user follows them, and the names of their most tagged
 * stocks. Users and follow relations are fetched at the same time for the unique member ids, then
 * matched back to each member by id. Failures in the dashboard, user or relation calls produce a
 * failed Result, while a failed stock name lookup only leaves those names out.
 */
package com.privovio.forum.core.profits

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.DTOPerformanceRankData
import com.privovio.forum.core.profits.entities.PerformanceRankData
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.profits.ProfitRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.repositories.users.dto.DummyUserDTO
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class FetchRankBullData(
    private val profitRepository: ProfitRepository,
    private val userRepository: UserRepository,
    private val commodityRepository: CommodityRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend fun execute(
        isBullish: Boolean,
        period: Period
    ): Result<List<PerformanceRankData>> =
        withContext(dispatcherProvider.compute()) {
            // Exceptions thrown inside, including those rethrown by getOrThrow, become a failed
            // Result.
            runCatching {
                // Both async lookups are children of this scope, so a failure in one cancels the
                // other.
                coroutineScope {
                    val state = if (isBullish) GuessState.BULL else GuessState.BEAR
                    val dashBoardMemberDTOS =
                        profitRepository.getDashboardMembers(state, period).getOrThrow()
                    // Null ids become -1 and duplicates collapse, so members 7, 7 and null give
                    // {7, -1}.
                    val ids = dashBoardMemberDTOS.map { it.memberId() ?: -1L }.toHashSet()
                    val relationToMeDef = async { userRepository.getRelationToMe(ids) }
                    val usersDef = async { userRepository.getUsers(ids) }
                    val relationToMe = relationToMeDef.await().getOrThrow()
                        .mapValues { entry -> entry.value.isFollowing }
                    val users = usersDef.await().getOrThrow().associateBy { it.id() }
                    dashBoardMemberDTOS.map { dashBoardMemberDTO ->
                        val memberId = dashBoardMemberDTO.memberId()
                        // Members missing from the relation map count as not followed.
                        val isFollowing = relationToMe[memberId] ?: false
                        // A member with no loaded user gets a placeholder user instead of failing
                        // the list.
                        val user = users[memberId] ?: DummyUserDTO()
                        val stockNames = dashBoardMemberDTO.mostTaggedStock()?.let {
                            // Runs for one member at a time.
                            commodityRepository.getNameByStockIds(it).getOrNull()
                        }
                        DTOPerformanceRankData(
                            isBullish,
                            user,
                            isFollowing,
                            stockNames?.toList(),
                            dashBoardMemberDTO
                        )
                    }
                }
            }
        }
}
