/*
 * Fetches the hot topics for a category and stock symbol from the repository and wraps each
 * returned DTO as a HotTopic, passing any repository failure on unchanged.
 */
package com.privovio.forum.core.hottopic

import com.privovio.forum.core.hottopic.entities.DTOHotTopic
import com.privovio.forum.core.hottopic.entities.HotTopic
import com.privovio.forum.core.repositories.hottopic.HotTopicRepository
import com.privovio.forum.core.repositories.hottopic.dto.HotTopicCategory

class GetHotTopicStock(
    private val hotTopicRepository: HotTopicRepository
) {

    suspend fun execute(category: HotTopicCategory, symbol: String): Result<List<HotTopic>> {
        val result = hotTopicRepository.getHotTopicStock(category, symbol)
        return if (result.isFailure) {
            // requireNotNull cannot fail here, because a failed Result always carries its
            // exception.
            Result.failure(requireNotNull(result.exceptionOrNull()))
        } else {
            // runCatching turns any exception thrown while mapping into a failure as well.
            runCatching {
                result.getOrThrow()
                    .map { hotTopicDto ->
                        DTOHotTopic(hotTopicDto)
                    }
            }
        }
    }
}
