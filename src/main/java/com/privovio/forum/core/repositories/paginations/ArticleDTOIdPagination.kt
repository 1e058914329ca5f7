/*
 * Turns a pagination of articles into a pagination of their ids, page by page. A failure from the
 * inner page or from reading an id comes back as a failure.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

internal class ArticleDTOIdPagination(
    private val pagination: Pagination<ArticleDTO>
) : Pagination<Long> {
    override suspend fun next(): Result<List<Long>> {
        return pagination.next().mapCatching {
            it.map { articleDTO ->
                articleDTO.id()
            }
        }
    }
}
