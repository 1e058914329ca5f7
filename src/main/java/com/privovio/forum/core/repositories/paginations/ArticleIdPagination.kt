package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.ArticleRepository
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

/**
 * List of [ArticleDTO] built from a pagination of article ids.
 *
 * @param original The original article id pagination.
 * @param articleCache The cache for [ArticleDTO]
 * @param articleRepo The repository used for articles missing from the cache.
 * @param isIncludingPollContent True to include poll information.
 */
class ArticleIdPagination(
    private val original: Pagination<Long>,
    private val articleCache: ArticleCache,
    private val articleRepo: ArticleRepository,
    private val isIncludingPollContent: Boolean,
) : Pagination<ArticleDTO> {

    override suspend fun next(): Result<List<ArticleDTO>> {
        // Cache hits skip the repository. Ids that miss the cache and fail to load are dropped, so
        // a page can be shorter than its id page but keeps its order. A failed id page fails the
        // call.
        return original.next().mapCatching { ids ->
                ids.mapNotNull { id ->
                    articleCache.get(id) ?: articleRepo.getSingleArticle(id, isIncludingPollContent = isIncludingPollContent).getOrNull()
                }
            }
    }
}
