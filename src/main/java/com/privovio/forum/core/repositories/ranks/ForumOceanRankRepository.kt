/*
 * Fetches several kinds of rankings through a ForumOceanWeb client and turns each backend response
 * item into a repository DTO. Every method follows the same path: it calls one web endpoint, maps
 * the returned list inside mapCatching so that a failing conversion becomes a failed Result, and
 * then passes that Result through backend2ExceptionParsed. The count-based methods always start at
 * index 0, so they ask only for the leading entries. The id-based methods send the requested
 * member ids as one comma-separated string. The class holds no state beyond the injected client,
 * so its calls need no particular order.
 */
package com.privovio.forum.core.repositories.ranks

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.backend2.forumocean.service.api.variable.response.StockRank
import com.privovio.forum.core.ranks.entity.PopularRankStockSortType
import com.privovio.forum.core.repositories.backend2ExceptionParsed
import com.privovio.forum.core.repositories.ranks.dto.BackendFansRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.BackendPopularRankStockDTO
import com.privovio.forum.core.repositories.ranks.dto.BackendSolutionRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.BackendStockRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.BackendUserRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.FansRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.PopularRankStockDTO
import com.privovio.forum.core.repositories.ranks.dto.SolutionRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.StockRankingDTO
import com.privovio.forum.core.repositories.ranks.dto.UserRankingDTO

/**
 * Implements RankRepository purely by delegation, with no caching, paging or retries done here.
 */
class ForumOceanRankRepository(private val forumOceanWeb: ForumOceanWeb) : RankRepository {

    /**
     * fetchCount is sent as totalItem with startIndex fixed at 0, so fetchCount 10 requests
     * totalItem 10 from index 0.
     */
    override suspend fun getStockRankings(fetchCount: Int): Result<List<StockRankingDTO>> {
        return forumOceanWeb.getCommodityRank(
            startIndex = 0,
            totalItem = fetchCount
        ).mapCatching { response ->
            response.map {
                // Each response element is wrapped one-to-one, so the result keeps the backend's
                // order and size.
                BackendStockRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getUSStockRankings(fetchCount: Int): Result<List<StockRankingDTO>> {
        // Works like getStockRankings but calls the US endpoint, and both methods produce
        // BackendStockRankingDTO.
        return forumOceanWeb.getUSCommodityRank(
            startIndex = 0,
            totalItem = fetchCount
        ).mapCatching { response ->
            response.map {
                BackendStockRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getUserRankings(memberIds: List<Long>): Result<List<UserRankingDTO>> {
        // The ids are joined with commas, so listOf(12L, 34L) is sent as "12,34", and duplicate
        // ids are sent exactly as given.
        return forumOceanWeb.getSpecificExpertMemberRank(
            memberId = memberIds.joinToString(separator = ",")
        ).mapCatching { response ->
            response.map {
                BackendUserRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getUserRankings(fetchCount: Int): Result<List<UserRankingDTO>> {
        // Kotlin picks the overload by argument type: an Int selects the top-N expert ranking, and
        // a List<Long> selects specific members.
        return forumOceanWeb.getExpertMemberRank(
            startIndex = 0,
            totalItem = fetchCount
        ).mapCatching { response ->
            response.map {
                BackendUserRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getFanRankings(fetchCount: Int): Result<List<FansRankingDTO>> {
        return forumOceanWeb.getMemberFansRank(
            startIndex = 0,
            totalItem = fetchCount
        ).mapCatching { response ->
            response.map {
                BackendFansRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getFanRankings(memberIds: List<Long>): Result<List<FansRankingDTO>> {
        // Uses the same comma-joined id form as getUserRankings(memberIds), but against the fans
        // ranking endpoint.
        return forumOceanWeb.getSpecificMemberFansRank(
            memberId = memberIds.joinToString(separator = ",")
        ).mapCatching { response ->
            response.map {
                BackendFansRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getSolutionRankings(fetchCount: Int): Result<List<SolutionRankingDTO>> {
        return forumOceanWeb.getSolutionExpertRank(
            startIndex = 0,
            totalItem = fetchCount
        ).mapCatching { response ->
            response.map {
                BackendSolutionRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getSolutionRankings(memberIds: List<Long>): Result<List<SolutionRankingDTO>> {
        // Uses the same comma-joined id form for the solution expert ranking.
        return forumOceanWeb.getSpecificSolutionExpertRank(
            memberId = memberIds.joinToString(separator = ",")
        ).mapCatching { response ->
            response.map {
                BackendSolutionRankingDTO(it)
            }
        }.backend2ExceptionParsed()
    }

    override suspend fun getPopularRankStock(
        fetchCount: Int,
        type: PopularRankStockSortType
    ): Result<List<PopularRankStockDTO>> {
        // The when is used as an expression, so it must cover every sort type, and a new
        // PopularRankStockSortType value will not compile until it is mapped here.
        val rankStockSortType = when (type) {
            PopularRankStockSortType.Hot -> {
                com.privovio.backend2.forumocean.service.api.variable.request.rankstock.RankStockSortType.Hot
            }

            PopularRankStockSortType.Delta -> {
                com.privovio.backend2.forumocean.service.api.variable.request.rankstock.RankStockSortType.Delta
            }

            PopularRankStockSortType.Trending -> {
                com.privovio.backend2.forumocean.service.api.variable.request.rankstock.RankStockSortType.Trending
            }
        }
        // fetchCount is sent as pageSize, and this call passes no start index.
        return forumOceanWeb.getRankStock(
            type = rankStockSortType,
            pageSize = fetchCount
        ).mapCatching { response ->
            // Missing ranks are replaced by an empty placeholder entry
            response.ranks?.map { rank ->
                rank?.run {
                    BackendPopularRankStockDTO(this)
                } ?: BackendPopularRankStockDTO(StockRank(""))
            }.orEmpty()
        }.backend2ExceptionParsed()
    }
}
