/*
 * Caches one paging source per channel combination, built from a caller-supplied factory and
 * wrapped in CachingArticleDTOPagination and then MutexPagination. The wrapper is given a fresh id
 * list and the shared ArticleCache. The channel names are joined into one key. Keys containing
 * "popular" (in any case) live for cachedDuration and all others for latestChannelDuration, both
 * in milliseconds. A missing or stale entry triggers a new factory call, and the result replaces
 * the entry under that key.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.paginations.CachingArticleDTOPagination
import com.privovio.forum.core.repositories.paginations.MutexPagination
import java.util.Locale
import kotlin.math.abs

class ArticleListCache(
    private val articleCache: ArticleCache,
    private val cachedDuration: Long = 600000,
    private val latestChannelDuration: Long = 60000L
) {

    /**
     * ids is the same mutable list handed to the wrapped pagination.
     */
    data class CachedList(
        val timestamp: Long,
        val ids: List<Long>,
        val paginationRef: Pagination<Long>
    )

    private val channelPool = hashMapOf<String, CachedList>()

    suspend fun getCachedList(
        channelName: List<String>,
        pagination: suspend () -> Pagination<ArticleDTO>
    ): CachedList {
        /**
         * The key depends on order: ["a","b"] gives "a,b", which is distinct from "b,a".
         */
        val key = channelName.joinToString(",")
        val cachedList = channelPool[key]
        /**
         * For example, ["Popular"] lowercases to contain "popular" and gets 600000 ms by default,
         * while ["latest"] gets 60000 ms.
         */
        val duration = if (key.lowercase(Locale.getDefault()).contains("popular")) {
            cachedDuration
        } else {
            latestChannelDuration
        }
        return if (cachedList != null) {
            val diff = System.currentTimeMillis() - cachedList.timestamp
            // abs treats a timestamp ahead of the clock the same as one behind it.
            if (abs(diff) <= duration) {
                cachedList
            } else {
                // A stale entry is replaced, not refreshed. It gets a new factory call, a new
                // timestamp and a new empty id list.
                val ids = mutableListOf<Long>()
                val timestamp = System.currentTimeMillis()
                CachedList(
                    timestamp = timestamp,
                    ids = ids,
                    paginationRef = MutexPagination(
                        CachingArticleDTOPagination(
                            pagination(),
                            ids,
                            articleCache
                        )
                    )
                ).run {
                    channelPool[key] = this
                    this
                }
            }
        } else {
            val ids = mutableListOf<Long>()
            val timestamp = System.currentTimeMillis()
            CachedList(
                timestamp = timestamp,
                ids = ids,
                paginationRef = MutexPagination(
                    CachingArticleDTOPagination(
                        pagination(),
                        ids,
                        articleCache
                    )
                )
            ).run {
                channelPool[key] = this
                this
            }
        }
    }
}
