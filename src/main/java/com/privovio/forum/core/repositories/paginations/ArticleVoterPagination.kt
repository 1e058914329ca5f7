/*
 * Pages through the voters of one article, optionally for a single option, asking for pageSize
 * voters from the count already received. Each successful call advances that count and wraps the
 * voters as Backend2VoterDTO. After the end is reached, next returns an empty list without sending
 * a request.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWebV3
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.poll.Backend2VoterDTO
import com.privovio.forum.core.repositories.articles.dto.poll.voter.VoterDTO

class ArticleVoterPagination(
    private val forumOceanWeb: ForumOceanWebV3,
    private val pageSize: Int = 100,
    private val articleId: Long,
    private val option: Int? = null
) : Pagination<VoterDTO> {

    private var fetched = 0
    private var reachEnd = false
    override suspend fun next(): Result<List<VoterDTO>> {
        // A null hasNext leaves this false, so paging continues.
        if (reachEnd) return Result.success(emptyList())

        return forumOceanWeb.getVoterInArticle(
            articleId = articleId,
            startIndex = fetched.toLong(),
            fetch = pageSize,
            option = option
        ).mapCatching { body ->
            // Only an explicit "no next page" ends the pagination
            reachEnd = body.hasNext == false
            // Advances by the number actually returned: replies of 100 and then 37 give start
            // indexes 0, 100 and 137. A null list adds 0, so the next call asks for the same
            // index.
            fetched += body.voters?.size ?: 0
            body.voters.orEmpty().map { Backend2VoterDTO(it) }
        }
    }
}
