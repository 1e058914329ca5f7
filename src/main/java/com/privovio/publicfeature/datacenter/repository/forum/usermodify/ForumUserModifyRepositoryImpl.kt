/*
 * Keeps per-member forum interaction state (follows, blocks, bookmarks, likes, deletions and poll
 * votes) in an expiring cache and mirrors it in a state flow. Construction reads all six maps from
 * the cache under the member guid current at that time. Each setter reads the stored map back from
 * the cache, changes one entry, writes the whole map back with a five-minute expiry, and then
 * copies it into the flow. The five suspend setters share one mutex and run on the IO dispatcher,
 * so their read-modify-write steps don't interleave with each other.
 */
package com.privovio.publicfeature.datacenter.repository.forum.usermodify

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.GenericOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.forum.usermodify.data.ForumUserModifyData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The cache source and backend manager are required; the dispatcher provider falls back to the
 * default one, so tests can pass their own.
 */
class ForumUserModifyRepositoryImpl(
    private val cacheSource: CacheSource,
    private val globalBackend2Manager: GlobalBackend2Manager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ForumUserModifyRepository {

    /**
     * The initial value comes from synchronous cache reads during construction; any map missing or
     * expired at that moment starts empty.
     */
    private val _state: MutableStateFlow<ForumUserModifyData> = MutableStateFlow(
        ForumUserModifyData(
            userFollowState = getUserFollowState(),
            userBlockState = getUserBlockState(),
            articleBookmarkState = getArticleBookmarkState(),
            articleLikeState = getArticleLikeState(),
            articleDeleteState = getArticleDeleteState(),
            articleVoteState = getArticleVoteState()
        )
    )

    /**
     * Each access wraps the same backing state in a new read-only view, so collectors see one
     * shared stream.
     */
    override val modifyDataFlow: Flow<ForumUserModifyData> get() {
        return _state.asStateFlow()
    }

    /**
     * Serializes the suspend setters; without it, two concurrent updates could read the same old
     * map and one write would overwrite the other.
     */
    private val stateMutex = Mutex()

    /**
     * Stores whether the current member follows memberId; writing false keeps the entry as false
     * instead of removing it.
     */
    override suspend fun setUserFollowState(memberId: Long, isFollow: Boolean) {
        withContext(dispatcherProvider.io()) { stateMutex.withLock {
            // The base map is read from the cache, not from the flow, so once the five-minute
            // expiry has passed, the rewritten map holds only this one entry.
            val userFollowList: MutableMap<Long, Boolean> = getUserFollowState().toMutableMap()

            userFollowList[memberId] = isFollow
            // The cache write comes before the flow update, so collectors are only notified after
            // the new map has been stored.
            putLongBooleanMap(
                cacheKey = CacheKey.USER_FOLLOW.getCacheKey(getGuid()),
                map = userFollowList.toMap()
            )

            // Only this one field of the data object is replaced; the other five maps keep their
            // current values in the flow.
            _state.update {
                it.copy(
                    userFollowState = userFollowList
                )
            }
        } }
    }

    /**
     * Follows the same read-modify-write-publish sequence as the follow setter, under the block
     * key.
     */
    override suspend fun setUserBlockState(memberId: Long, isBlock: Boolean) {
        withContext(dispatcherProvider.io()) { stateMutex.withLock {
            val userBlockList: MutableMap<Long, Boolean> = getUserBlockState().toMutableMap()

            userBlockList[memberId] = isBlock
            putLongBooleanMap(
                cacheKey = CacheKey.USER_BLOCK.getCacheKey(getGuid()),
                map = userBlockList.toMap()
            )

            _state.update {
                it.copy(
                    userBlockState = userBlockList
                )
            }
        } }
    }

    /**
     * Same sequence, keyed by article id under the bookmark key.
     */
    override suspend fun setArticleBookmarkState(articleId: Long, isBookmark: Boolean) {
        withContext(dispatcherProvider.io()) { stateMutex.withLock {
            val articleBookmarkList: MutableMap<Long, Boolean> = getArticleBookmarkState().toMutableMap()

            articleBookmarkList[articleId] = isBookmark

            putLongBooleanMap(
                cacheKey = CacheKey.ARTICLE_BOOKMARK.getCacheKey(getGuid()),
                map = articleBookmarkList.toMap()
            )

            _state.update {
                it.copy(
                    articleBookmarkState = articleBookmarkList
                )
            }
        } }
    }

    /**
     * Same sequence, keyed by article id under the like key.
     */
    override suspend fun setArticleLikeState(articleId: Long, isLike: Boolean) {
        withContext(dispatcherProvider.io()) { stateMutex.withLock {
            val articleLikeList: MutableMap<Long, Boolean> = getArticleLikeState().toMutableMap()

            articleLikeList[articleId] = isLike

            putLongBooleanMap(
                cacheKey = CacheKey.ARTICLE_LIKE.getCacheKey(getGuid()),
                map = articleLikeList.toMap()
            )

            _state.update {
                it.copy(
                    articleLikeState = articleLikeList
                )
            }
        } }
    }

    /**
     * Only ever marks an article as deleted; no method here sets an entry back to false.
     */
    override suspend fun setArticleDelete(articleId: Long) {
        withContext(dispatcherProvider.io()) { stateMutex.withLock {
            val articleDeleteList: MutableMap<Long, Boolean> = getArticleDeleteState().toMutableMap()

            articleDeleteList[articleId] = true

            putLongBooleanMap(
                cacheKey = CacheKey.ARTICLE_DELETE.getCacheKey(getGuid()),
                map = articleDeleteList.toMap()
            )

            _state.update {
                it.copy(
                    articleDeleteState = articleDeleteList
                )
            }
        } }
    }

    /**
     * Not a suspend function: it runs on the caller's thread without taking the mutex, unlike the
     * other setters.
     */
    override fun setArticleVote(articleId: Long, optionId: Int) {
        val articleVoteList: MutableMap<Long, Int> = getArticleVoteState().toMutableMap()

        articleVoteList[articleId] = optionId

        // The vote map uses the Long-to-Int type token; a later vote for the same article replaces
        // the earlier option id.
        putLongIntMap(
            cacheKey = CacheKey.ARTICLE_VOTE.getCacheKey(getGuid()),
            map = articleVoteList.toMap()
        )

        _state.update {
            it.copy(
                articleVoteState = articleVoteList
            )
        }
    }

    /**
     * Each getter builds its key from the guid at call time, so reads follow whichever member is
     * currently signed in.
     */
    private fun getUserFollowState(): Map<Long, Boolean> {
        return getLongBooleanMap(
            cacheKey = CacheKey.USER_FOLLOW.getCacheKey(getGuid())
        )
    }

    private fun getUserBlockState(): Map<Long, Boolean> {
        return getLongBooleanMap(
            cacheKey = CacheKey.USER_BLOCK.getCacheKey(getGuid())
        )
    }

    private fun getArticleBookmarkState(): Map<Long, Boolean> {
        return getLongBooleanMap(
            cacheKey = CacheKey.ARTICLE_BOOKMARK.getCacheKey(getGuid())
        )
    }

    private fun getArticleLikeState(): Map<Long, Boolean> {
        return getLongBooleanMap(
            cacheKey = CacheKey.ARTICLE_LIKE.getCacheKey(getGuid())
        )
    }

    private fun getArticleDeleteState(): Map<Long, Boolean> {
        return getLongBooleanMap(
            cacheKey = CacheKey.ARTICLE_DELETE.getCacheKey(getGuid())
        )
    }

    private fun getArticleVoteState(): Map<Long, Int> {
        return getLongIntMap(
            cacheKey = CacheKey.ARTICLE_VOTE.getCacheKey(getGuid())
        )
    }

    /**
     * Returns the member guid from the manager's identity token; it becomes the suffix of every
     * cache key.
     */
    private fun getGuid(): String = globalBackend2Manager.identityToken.memberGuid

    /**
     * Returns an empty map when the cache returns null, so callers never handle null.
     */
    private fun getLongBooleanMap(cacheKey: String): Map<Long, Boolean> {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = longBooleanTypeOfMap
        ) ?: emptyMap()
    }

    /**
     * Every write resets the entry's lifetime to five minutes.
     */
    private fun putLongBooleanMap(cacheKey: String, map: Map<Long, Boolean>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = map,
            type = longBooleanTypeOfMap,
            5L,
            TimeUnit.MINUTES
        )
    }

    /**
     * Same as the boolean reader, but uses the Long-to-Int type token.
     */
    private fun getLongIntMap(cacheKey: String): Map<Long, Int> {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = longIntTypeOfMap
        ) ?: emptyMap()
    }

    private fun putLongIntMap(cacheKey: String, map: Map<Long, Int>) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = map,
            type = longIntTypeOfMap,
            5L,
            TimeUnit.MINUTES
        )
    }

    /**
     * Each constant supplies the prefix for one kind of state; the member guid is appended to it.
     */
    private enum class CacheKey(val prefix: String) {
        USER_FOLLOW(prefix = "forum_user_follow"),
        USER_BLOCK(prefix = "forum_user_block"),
        ARTICLE_BOOKMARK(prefix = "forum_article_bookmark"),
        ARTICLE_LIKE(prefix = "forum_article_like"),
        ARTICLE_DELETE(prefix = "forum_article_delete"),
        ARTICLE_VOTE(prefix = "forum_article_vote");

        /**
         * With prefix "forum_user_follow" and key "AB12", the result is "forum_user_followab12";
         * with the default empty key, the result is the prefix alone.
         */
        fun getCacheKey(key: String = ""): String = "$prefix$key".lowercase(Locale.TAIWAN)
    }

    private companion object {
        /**
         * Boxed Java types are passed so the type token describes Map<java.lang.Long,
         * java.lang.Boolean> rather than primitives, which a generic map cannot hold.
         */
        private val longBooleanTypeOfMap: GenericOf by lazy {
            GenericOf(Map::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType)
        }

        private val longIntTypeOfMap: GenericOf by lazy {
            GenericOf(Map::class.java, Long::class.javaObjectType, Int::class.javaObjectType)
        }
    }
}
