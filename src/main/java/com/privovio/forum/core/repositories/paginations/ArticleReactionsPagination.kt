package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.dto.Backend2ReactionDTO
import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO
import com.privovio.forum.core.repositories.reactions.toBackend2Type

/**
 * List of [ReactionDTO] using pagination instead of get one by one.
 *
 * @param pageSize The size to request per page.
 * @param service The source to get data
 * @param reactionType type of API request
 * @param articleId The id of article
 */
class ArticleReactionsPagination(
    private val service: ForumOceanWeb,
    private val articleId: Long,
    private val reactionType: List<ReactionType>,
    private val pageSize: Int = 20,
) : Pagination<ReactionDTO> {

    /**
     * Start index for the next request; zero means the first page.
     */
    private var fetched = 0

    override suspend fun next(): Result<List<ReactionDTO>> {
        // Reaction types with no backend mapping are left out of the request.
        val request = reactionType.mapNotNull {
            it.toBackend2Type()
        }
        return service
            .getReactionDetailV2(
                id = articleId.toString(),
                type = request,
                startIndex = fetched,
                items = pageSize
            ).mapCatching { response ->
                val reactions = response.memberEmojis ?: emptyList()
                // Advanced by the count actually returned, not pageSize, so a short page skips
                // nothing. A null list counts as zero. A failed request leaves it unchanged, so
                // the next call asks for the same page.
                fetched += reactions.size
                reactions.map {
                    Backend2ReactionDTO(it)
                }
            }
    }
}
