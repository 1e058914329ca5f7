/*
 * Declares the suspend operations for profit data: a member's headline figures, per-stock list,
 * visibility flag and best performance, plus ranking dashboards by guess state and period. Every
 * call wraps its DTO in a Result, so failures come back as values the caller must check. The dto
 * package holds the returned fields, all nullable except the stock id.
 */
package com.privovio.forum.core.repositories.profits

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.profits.dto.DashBoardDTO
import com.privovio.forum.core.repositories.profits.dto.MemberDashboardDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitBestMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStatusMemberDTO
import com.privovio.forum.core.repositories.profits.dto.ProfitStockMemberDTO

/**
 * updateProfitStatus, getDashboardMember and getDashboardMembers take no member id, unlike the
 * other reads. getDashboardMembers asks for 30 entries when fetch is omitted. getProfitBestMember
 * may succeed with a null DTO.
 */
interface ProfitRepository {
    /**
     * 取得績效管理會員數字
     */
    suspend fun getProfitMember(
        memberId: Long,
        guessState: GuessState
    ): Result<ProfitMemberDTO>

    /**
     * 更新績效管理公開狀態
     */
    suspend fun updateProfitStatus(
        isPrivate: Boolean
    ): Result<Unit>

    /**
     * 取得績效管理個股清單
     */
    suspend fun getProfitStockMember(
        memberId: Long,
        guessState: GuessState
    ): Result<List<ProfitStockMemberDTO>>

    /**
     * 取得績效管理狀態
     */
    suspend fun getProfitStatusMember(
        memberId: Long
    ): Result<ProfitStatusMemberDTO>


    /**
     * 取得最佳表現
     */
    suspend fun getProfitBestMember(
        memberId: Long
    ): Result<ProfitBestMemberDTO?>

    /**
     * 取得會員排行明細
     */
    suspend fun getDashboardMember(
        guessState: GuessState,
        period: Period
    ): Result<MemberDashboardDTO>

    /**
     * 取得會員排行清單
     */
    suspend fun getDashboardMembers(
        guessState: GuessState,
        period: Period,
        fetch: Int = 30
    ): Result<List<DashBoardDTO>>
}
