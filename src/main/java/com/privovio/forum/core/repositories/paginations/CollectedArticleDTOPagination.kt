/*
 * Wraps an article pagination for channels whose name contains "collection" in any case. On the
 * first successful page it prepends locally collected articles that the server page lacks, taking
 * them from the article cache. Later pages, failed pages and other channels pass through
 * unchanged.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.articles.CollectedArticleIdCache
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO

class CollectedArticleDTOPagination(
    private val channelNames: List<String>,
    private val articleCache: ArticleCache,
    private val collectedIdCache: CollectedArticleIdCache,

    // 附帶的原本
    private val original: Pagination<ArticleDTO>
) : Pagination<ArticleDTO> {

    // 是否已取得第一頁，只有第一頁會合併本地端收藏
    private var firstPageFetched = false

    override suspend fun next(): Result<List<ArticleDTO>> {
        val result = original.next()

        return result.mapCatching { list ->
            // 是否為收藏頁面
            val isCollectionPage = channelNames.any {
                it.contains("collection", true)
            }

            // Example: local collected ids are 5 and 7 and the page ids are 7 and 9. Id 5 is read
            // from the cache and dropped if it is absent there. The result is 5, 7, 9, keeping
            // only articles whose isCollected() is true.
            if (!firstPageFetched && isCollectionPage) {
                // 之後的頁面不再合併
                firstPageFetched = true

                // 第一頁的id
                val collectedIds = list.map { it.id() }.toSet()

                // 將本地端收藏裡面有，但是 後端收藏 沒有的插到前面去
                val diff = collectedIdCache.getLocalCollected().filter { localCollected ->
                    localCollected !in collectedIds
                }.mapNotNull { missedId ->
                    articleCache.get(missedId)
                }

                (diff + list).filter {
                    // 只保留已收藏的文章
                    it.isCollected()
                }
            }
            else {
                list
            }
        }
    }

}
