/*
 * Keeps a cache of writing posts sorted by descending id, plus a snapshot of that cache taken at
 * the last reset. initMergePosts moves the current cache into the snapshot and replaces the cache
 * with a fresh list. mergePosts then unions new posts into the cache and may also pull in snapshot
 * posts that lie past the smallest merged id. Each operation runs on operatorDispatcher and
 * returns a copy of the cache.
 */
package com.privovio.community.model.writing

import com.privovio.community.variable.writing.WritingPost
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WritingPostManager(
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * 快取貼文資料
     */
    private val cachePosts = mutableListOf<WritingPost>()

    /**
     * cache 上一次的抓取貼文資料
     */
    val lastTimeFetchPosts = mutableListOf<WritingPost>()

    /**
     * 回傳快取的貼文資料
     */
    suspend fun getCachePosts(): List<WritingPost> = withContext(operatorDispatcher) {
        // Returns a copy, so later changes to the cache do not show through to callers.
        cachePosts.toList()
    }

    /**
     * 以貼文資料重設快取的list，並保留上一次的快取
     */
    suspend fun initMergePosts(posts: List<WritingPost>): List<WritingPost> =
        withContext(operatorDispatcher) {
            // The snapshot has to be taken before cachePosts is cleared, or it would end up empty.
            lastTimeFetchPosts.clear()
            lastTimeFetchPosts.addAll(cachePosts)
            cachePosts.clear()
            cachePosts.addAll(posts.sortedByDescending { item -> item.id })
            return@withContext getCachePosts()

        }

    /**
     * 把貼文資料merge到快取的list
     *
     * case1: 最後一篇文章id不存在於上次cache的文章id
     * union
     *
     * case2: 上次cache的文章id，在這次的list最後一個id index的下一個到最後一個之前合併
     *
     */
    suspend fun mergePosts(posts: List<WritingPost>): List<WritingPost> =
        withContext(operatorDispatcher) {
            // This early return also guarantees that totalPosts is non-empty when last() is called
            // below.
            if (posts.isEmpty()) return@withContext getCachePosts()

            // 兩個list相加，去重後遞減排序
            val totalPosts = posts
                .asSequence()
                .plus(cachePosts)
                .distinctBy { item -> item.id }
                .sortedByDescending { item -> item.id }
                .toList()

            // Incoming posts come first in the sequence, so distinctBy keeps their version when an
            // id repeats. The last item has the smallest id.
            val lastItem = totalPosts.last()
            val lastTimeFetchLastItemIndex =
                lastTimeFetchPosts.indexOfFirst { item -> item.id == lastItem.id }
            // If that id is missing from the snapshot, or is its final entry, there are no
            // snapshot posts past it to add.
            if (lastTimeFetchLastItemIndex == -1 || lastTimeFetchLastItemIndex == lastTimeFetchPosts.lastIndex) {
                cachePosts.clear()
                cachePosts.addAll(totalPosts)
                return@withContext getCachePosts()
            }

            // 上次抓取的貼文中，不取最後一篇
            val remainLastTimeFetchPosts =
                lastTimeFetchPosts.subList(
                    lastTimeFetchLastItemIndex + 1,
                    lastTimeFetchPosts.lastIndex
                )

            // Example: snapshot ids are [10,8,6,4] and the smallest id is 8, so the index is 1.
            // subList(2,3) yields [6], which is added, while 4 is left out.
            val post = totalPosts
                .asSequence()
                .plus(remainLastTimeFetchPosts)
                .distinctBy { item -> item.id }
                .sortedByDescending { item -> item.id }
                .toList()
            cachePosts.clear()
            cachePosts.addAll(post)
            return@withContext getCachePosts()
        }
}
