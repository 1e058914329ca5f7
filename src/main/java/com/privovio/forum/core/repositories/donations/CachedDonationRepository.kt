/*
 * Adds a cache refresh to donations. A donation first goes through the wrapped repository, and
 * only on success is the cached article, if present, replaced with a new object delegating to it.
 * Listing passes straight through.
 */
package com.privovio.forum.core.repositories.donations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.donations.dto.DonationDTO

class CachedDonationRepository(
    private val repo: DonationRepository,
    private val articleCache: ArticleCache
) : WrappedDonationRepository(repo) {

    override suspend fun donateArticle(articleId: Long, value: Int): Result<Unit> {
        // mapCatching runs only after success, and an exception from the cache turns the result
        // into a failure. An article not in the cache is left alone.
        return super.donateArticle(articleId, value).mapCatching {
            // Refresh the cached article after a successful donation
            articleCache.get(articleId)?.let { dto ->
                articleCache.update(object : ArticleDTO by dto {})
            }
        }
    }

    override suspend fun getDonations(articleId: Long): Pagination<DonationDTO> {
        return super.getDonations(articleId)
    }
}
