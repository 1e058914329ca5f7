package com.privovio.forum.core.pagination.articles

import com.privovio.forum.core.articles.GetArticle
import com.privovio.forum.core.articles.entities.Article
import com.privovio.forum.core.pagination.Pagination

/**
 * get [Article] from [ids] serially and page by page
 *
 * @property getArticle get article by id
 * @property ids article ids
 * @property pageSize size of each page
 */
class ArticleIdPagination(
    private val getArticle: GetArticle,
    private val ids: List<Long>,
    private val pageSize: Int = 5
) : Pagination<Article> {

    private var poppedCounter = 0

    override suspend fun next(): Result<List<Article>> {
        return runCatching {
            if (poppedCounter >= ids.size) {
                return Result.success(emptyList())
            }

            // The end is clamped to ids.size: with 12 ids and pageSize 5, pages cover 0..5, 5..10,
            // 10..12.
            val nextIds = ids.subList(
                poppedCounter,
                if (poppedCounter + pageSize >= ids.size) ids.size else poppedCounter + pageSize
            )
            // Failed lookups are dropped, so a page may be shorter than pageSize, even empty,
            // while ids remain.
            val response = nextIds.mapNotNull { id ->
                getArticle.execute(id).getOrNull()
            }
            poppedCounter += pageSize

            response
        }
    }
}
