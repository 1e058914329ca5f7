/*
 * Loads one trending topic by id and builds a TrendingTopic from it through DTOTrendingTopic,
 * together with a map of display names for its related stock symbols. Only the topic fetch decides
 * success or failure. The name lookup in getTagNameMap is secondary, so if it fails the topic is
 * still returned with an empty name map.
 */
package com.privovio.forum.core.hottopic

import com.privovio.forum.core.hottopic.entities.DTOTrendingTopic
import com.privovio.forum.core.hottopic.entities.TrendingTopic
import com.privovio.forum.core.repositories.commodities.CommodityRepository
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.hottopic.dto.TrendingTopicResponseDTO

class GetHotTopicById(
    private val hotTopicRepository: HotTopicRepository,
    private val commodityRepo: CommodityRepository
) {

    suspend fun execute(topicId: String): Result<TrendingTopic> {
        val result = hotTopicRepository.getHotTopicById(topicId)
        return when {
            result.isSuccess -> {
                try {
                    val dto = result.getOrThrow()
                    val relatedStockSymbolMap = getTagNameMap(dto)
                    
                    Result.success(
                        DTOTrendingTopic(
                            dto,
                            relatedStockSymbolMap
                        )
                    )
                } catch (error: Throwable) {
                    Result.failure(error)
                }
            }
            else -> {
                Result.failure(result.exceptionOrNull()!!)
            }
        }
    }

    private suspend fun getTagNameMap(
        trendingTopicResponseDTO: TrendingTopicResponseDTO
    ): Map<String, String> {
        // The keys of relatedStockSymbols are sent as stock ids. If the commodity lookup fails,
        // getOrNull gives null and the elvis operator turns it into an empty map, so a topic with
        // two symbols and a failed lookup still succeeds, only without names.
        return commodityRepo.getNameByStockIds(trendingTopicResponseDTO.relatedStockSymbols().map { it.key })
            .getOrNull() ?: emptyMap()
    }
}
