package com.privovio.forum.core.repositories.ranks

import com.privovio.forum.core.ranks.entity.PopularRankStockSortType
import com.privovio.forum.core.repositories.ranks.dto.FansRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.PopularRankStockDTO
import com.privovio.forum.core.repositories.ranks.dto.SolutionRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.StockRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.UserRankingDTO

/**
 * Solution, fan and user rankings each have two overloads. One takes fetchCount, the number of
 * entries each call takes. The other takes memberIds for specific members. Stock, US stock and
 * popular stock rankings have only the fetchCount form, and the popular list also needs a sort
 * type. Failures arrive through Result.
 */
interface RankRepository {
    /**
     * 取得解惑小尖兵的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getSolutionRankings(fetchCount: Int): Result<List<SolutionRankingDTO>>

    /**
     * 取得解惑小尖兵的數據
     * @param memberIds 指定的會員
     */
    suspend fun getSolutionRankings(memberIds: List<Long>): Result<List<SolutionRankingDTO>>

    /**
     * 取得粉絲王的數據
     * @param memberIds 指定的會員
     */
    suspend fun getFanRankings(memberIds: List<Long>): Result<List<FansRankingDTO>>

    /**
     * 取得粉絲王的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getFanRankings(fetchCount: Int): Result<List<FansRankingDTO>>

    /**
     * 取得會員排行的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getUserRankings(fetchCount: Int): Result<List<UserRankingDTO>>

    /**
     * 取得會員排行的數據
     * @param memberIds 指定的會員
     */
    suspend fun getUserRankings(memberIds: List<Long>): Result<List<UserRankingDTO>>

    /**
     * 取得個股排行的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getStockRankings(fetchCount: Int): Result<List<StockRankingDTO>>

    /**
     * 取得美股個股排行的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getUSStockRankings(fetchCount: Int): Result<List<StockRankingDTO>>

    /**
     * 取得熱門討論個股的數據
     * @param fetchCount 每次取多少筆資料
     */
    suspend fun getPopularRankStock(
        fetchCount: Int,
        type: PopularRankStockSortType
    ): Result<List<PopularRankStockDTO>>
}
