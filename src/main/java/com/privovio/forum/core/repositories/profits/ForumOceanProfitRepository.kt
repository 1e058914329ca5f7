/*
 * Adapts the forum web service's profit and ranking endpoints to the ProfitRepository interface.
 * Each method makes one forumOceanWeb call and wraps a successful payload in a Backend DTO class
 * through mapCatching. It then passes the Result through backend2ExceptionParsed. Guess states and
 * periods are converted to the service's own types before the call. The class holds no state
 * besides the injected client, so the calls need no particular order.
 */
package com.privovio.forum.core.repositories.profits

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.request.UpdateMemberStatusRequest
import com.privovio.backend2.forumocean.service.api.variable.request.commoditytag.BullOrBear
import com.privovio.community.extension.toBackendPeriod
import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.profits.dto.BackendDashboardDTO
import com.privovio.forum.core.repositories.profits.dto.BackendMemberDashboardDTO
import com.privovio.forum.core.repositories.profits.dto.BackendProfitBestMemberDTO
import com.privovio.forum.core.repositories.profits.dto.BackendProfitMemberDTO
import com.privovio.forum.core.repositories.profits.dto.BackendProfitStatusMemberDTO
import com.privovio.forum.core.repositories.profits.dto.BackendProfitStockMemberDTO
import com.privovio.forum.core.repositories.profits.dto.DashBoardDTO
import com.privovio.forum.core.repositories.profits.dto.MemberDashboardDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitBestMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStatusMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStockMemberDTO

/**
 * 排行榜資料存取
 *
 * @param forumOceanWeb API
 */
class ForumOceanProfitRepository(
    private val forumOceanWeb: ForumOceanWeb
) : ProfitRepository {

    /**
     * Because mapCatching is used, an exception thrown while building BackendProfitBestMemberDTO
     * becomes a failed Result instead of escaping. A failure from the service passes through
     * unchanged.
     */
    override suspend fun getProfitBestMember(memberId: Long): Result<ProfitBestMemberDTO> {
        return forumOceanWeb.getProfitBestMember(
            memberId = memberId
        )
            .mapCatching(::BackendProfitBestMemberDTO)
            .backend2ExceptionParsed()
    }

    /**
     * guessState is converted while the arguments are built, before any Result exists. A state
     * other than BULL or BEAR therefore throws out of this suspend function instead of returning a
     * failed Result.
     */
    override suspend fun getProfitMember(memberId: Long, guessState: GuessState): Result<ProfitMemberDTO> {
        return forumOceanWeb.getProfitMember(
            memberId = memberId,
            bullOrBear = guessState.toBullOrBear()
        )
            .mapCatching(::BackendProfitMemberDTO)
            .backend2ExceptionParsed()
    }

    /**
     * Every element of the returned list is wrapped one by one. If any single element fails to
     * convert, the whole Result fails, and an empty list stays empty.
     */
    override suspend fun getProfitStockMember(memberId: Long, guessState: GuessState): Result<List<ProfitStockMemberDTO>> {
        return forumOceanWeb.getProfitStockMember(
            memberId = memberId,
            bullOrBear = guessState.toBullOrBear()
        )
            .mapCatching { list -> list.map(::BackendProfitStockMemberDTO) }
            .backend2ExceptionParsed()
    }

    /**
     * Same call, map and parse chain as getProfitBestMember, with no guess-state conversion, so
     * this call cannot throw early.
     */
    override suspend fun getProfitStatusMember(memberId: Long): Result<ProfitStatusMemberDTO> {
        return forumOceanWeb.getProfitStatusMember(memberId = memberId)
            .mapCatching(::BackendProfitStatusMemberDTO)
            .backend2ExceptionParsed()
    }

    /**
     * The service reply is returned as is, with no DTO mapping, because the success value is
     * already Unit.
     */
    override suspend fun updateProfitStatus(isPrivate: Boolean): Result<Unit> {
        val request = UpdateMemberStatusRequest(
            isPrivate = isPrivate
        )
        return forumOceanWeb.putProfitStatus(request = request)
            .backend2ExceptionParsed()
    }

    /**
     * fetch is passed through untouched. No bounds or sign check is applied here.
     */
    override suspend fun getDashboardMembers(
        guessState: GuessState,
        period: Period,
        fetch: Int
    ): Result<List<DashBoardDTO>> {
        // The period is converted before the request, so any error from toBackendPeriod surfaces
        // here, ahead of the network call.
        val backendPeriod = period.toBackendPeriod()
        return forumOceanWeb.getDashboardMembers(
            bullOrBear = guessState.toBullOrBear(),
            period = backendPeriod,
            fetch = fetch
        )
            .mapCatching { list -> list.map(::BackendDashboardDTO) }
            .backend2ExceptionParsed()
    }

    override suspend fun getDashboardMember(guessState: GuessState, period: Period): Result<MemberDashboardDTO> {
        val backendPeriod = period.toBackendPeriod()
        return forumOceanWeb.getDashboardMember(
            bullOrBear = guessState.toBullOrBear(),
            period = backendPeriod
        )
            .mapCatching(::BackendMemberDashboardDTO)
            .backend2ExceptionParsed()
    }

    /**
     * 多空轉換
     *
     * @receiver 目前狀態(多/空)標示
     * @return 對應 BullOrBear
     */
    private fun GuessState.toBullOrBear(): BullOrBear {
        return when (this) {
            GuessState.BULL -> BullOrBear.Bull
            // Reached for any GuessState value other than BULL and BEAR. The exception is thrown
            // directly, not wrapped in a Result, so callers of the methods that take a guess state
            // must be ready for it.
            GuessState.BEAR -> BullOrBear.Bear
            else -> throw IllegalStateException("GuessState cannot be $this")
        }
    }
}
