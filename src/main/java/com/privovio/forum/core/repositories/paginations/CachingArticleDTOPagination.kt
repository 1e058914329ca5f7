/*
 * Wraps an article pagination so each fetched page is stored in the article cache and returned as
 * ids only. The ids are also appended, in fetch order, to a list shared with the caller.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

// 將取得的article放到cache中，分頁結果改為回傳id
class CachingArticleDTOPagination(
    // 附帶的原本
    private val pagination: Pagination<ArticleDTO>,

    // 放到cache中的article
    private val cachedIds: MutableList<Long>,

    // cache 需要放入此class中
    private val articleCache: ArticleCache
) : Pagination<Long> {

    override suspend fun next(): Result<List<Long>> {
        val result = pagination.next()
        // A failure from the wrapped pagination passes through unchanged. If insert throws, the
        // Result becomes a failure and cachedIds is left unchanged.
        return result
            .mapCatching { list ->
                /**
                 * 先放入cache中
                 */
                val cachedResult = list.map { dto ->
                    articleCache.insert(dto)
                    dto.id()
                }

                // 在回傳id，當作分頁的結果
                cachedIds.addAll(cachedResult)
                cachedResult
            }
    }
}
