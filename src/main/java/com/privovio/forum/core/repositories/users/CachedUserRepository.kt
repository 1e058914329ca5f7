/*
 * Wraps a UserRepository and answers user lookups from in-memory maps and sets, going to the
 * wrapped repository only for entries that are missing or older than their time window. Freshness
 * is judged with the injected clock as an absolute difference, so a clock that moves backwards
 * still counts as fresh while inside the window. Block, unblock, follow and unfollow rewrite the
 * relation of ids already cached before delegating, and block, unblock and subscribed also drop
 * that user's articles from the ArticleCache. All caches are plain HashMaps and HashSets shared by
 * every call on this instance, with no locking.
 */
package com.privovio.forum.core.repositories.users

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.articles.ArticleCache
import com.privovio.forum.core.repositories.users.dto.DummyMyProfile
import com.privovio.forum.core.repositories.users.dto.MyProfileDTO
import com.privovio.forum.core.repositories.users.dto.UserDTO
import com.privovio.forum.core.users.entities.Relation
import kotlin.math.abs

/**
 * [CachedUserRepository] provide some cache for user data.
 */
class CachedUserRepository(
    repo: UserRepository,

    // user's article cache repository.
    private val articleCache: ArticleCache,

    private val memberId: Long,

    private val getCurrentTimeMillis: () -> Long = {
        System.currentTimeMillis()
    },

    /**
     * Duration of cache time
     */
    private val cacheDuration: Long = 60 * 10000,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : WrappedUserRepository(repo) {

    companion object {
        /**
         * Profile window in milliseconds, fixed and independent of cacheDuration.
         */
        private const val CACHE_DURATION_PROFILE = 10000
    }

    // Starts at 0, so with a real clock the first getMyProfile call is far outside the window and
    // fetches.
    private var profileTimeStamp: Long = 0L

    //cache for all user's data.
    private val users = HashMap<Long, Pair<Long, UserDTO>>()

    //cache for kol user ids.
    private val kol = HashSet<Long>()

    //cache for columnist user ids.
    private val columnistIds = HashSet<Long>()

    // Set only after a successful columnist fetch; read together with columnistIds being
    // non-empty.
    private var columnistIdsTimestamp: Long = 0L

    //user channel ids: key is user id, value is channel id.
    private val cachedChannelIds = HashMap<Long, Long>()

    // relationship with me, key is user id, value is relation
    private val cachedRelationshipWithMe = HashMap<Long, Relation>()

    //timestamp that cache is update.
    private var relationToMeTimestamp: Long = 0
    // Once true it is only ever set again from a server answer after a false, so a true from
    // purchased() stops all later server checks.
    private var purchased: Boolean = false
    // Placeholder returned only if a call lands inside the window before any successful fetch.
    private var profile: MyProfileDTO = DummyMyProfile()

    override suspend fun getMyProfile(): Result<MyProfileDTO> {
        // Strict comparison: with a stamp of 50000, a call at 55000 returns the cached profile and
        // a call at 60000 fetches again.
        return if (abs(getCurrentTimeMillis() - profileTimeStamp) < CACHE_DURATION_PROFILE) {
            Result.success(profile)
        } else {
            super.getMyProfile()
                .mapCatching {
                    // Only a successful fetch moves the stamp, so a failure leaves the old profile
                    // and the next call retries.
                    profileTimeStamp = getCurrentTimeMillis()
                    profile = it
                    it
                }
        }
    }

    override suspend fun block(id: Long): Result<Unit> {
        // Only ids already cached are rewritten; uncached ids stay absent so getRelationToMe
        // fetches them later. The cache changes before the server call and keeps the new state
        // whatever Result comes back.
        if (cachedRelationshipWithMe.containsKey(id)) {
            val oldState = cachedRelationshipWithMe[id]
            val newState = oldState?.toBlackState() ?: Relation.BLOCKING
            cachedRelationshipWithMe[id] = newState
        }
        // Dropped so this user's articles reload under the new block state.
        articleCache.removeCacheByUserId(id)
        return super.block(id)
    }

    override suspend fun unblock(id: Long): Result<Unit> {
        if (cachedRelationshipWithMe.containsKey(id)) {
            val oldState = cachedRelationshipWithMe[id]
            val newState = oldState?.toUnBlackState() ?: Relation.NONE
            cachedRelationshipWithMe[id] = newState
        }
        articleCache.removeCacheByUserId(id)
        return super.unblock(id)
    }

    override suspend fun follow(id: Long): Result<Unit> {
        if (cachedRelationshipWithMe.containsKey(id)) {
            val oldState = cachedRelationshipWithMe[id]
            val newState = oldState?.toFollowState() ?: Relation.FOLLOWING
            cachedRelationshipWithMe[id] = newState
        }
        return super.follow(id)
    }

    // Same per-id rule as the single follow, applied before one batch call.
    override suspend fun follow(ids: List<Long>): Result<Unit> {
        ids.forEach {
            if (cachedRelationshipWithMe.containsKey(it)) {
                val oldState = cachedRelationshipWithMe[it]
                val newState = oldState?.toFollowState() ?: Relation.FOLLOWING
                cachedRelationshipWithMe[it] = newState
            }
        }
        return super.follow(ids)
    }

    override suspend fun unfollow(id: Long): Result<Unit> {
        if (cachedRelationshipWithMe.containsKey(id)) {
            val oldState = cachedRelationshipWithMe[id]
            val newState = oldState?.toUnFollowState() ?: Relation.NONE
            cachedRelationshipWithMe[id] = newState
        }
        return super.unfollow(id)
    }

    // Pass-through with no caching, like getFollowingIds below.
    override suspend fun getFollowingIdPagination(id: Long): Pagination<Long> {
        return super.getFollowingIdPagination(id)
    }

    override suspend fun getFollowingIds(id: Long): Result<List<Long>> {
        return super.getFollowingIds(id)
    }

    override suspend fun getRelationToMe(id: Set<Long>): Result<Map<Long, Relation>> {
        // Non-strict window using cacheDuration, by default 600000 ms; because
        // relationToMeTimestamp starts at 0, the first call with a real clock takes the
        // full-refresh branch.
        return if (abs(getCurrentTimeMillis() - relationToMeTimestamp) <= cacheDuration) {
            val result = HashMap<Long, Relation>()
            val notCached = hashSetOf<Long>()
            id.forEach {
                cachedRelationshipWithMe[it]
                    ?.let { cache ->
                        result[it] = cache
                    } ?: notCached.add(it)
            }
            // Runs even when every id hit the cache, then with an empty set; a failure discards
            // the hits already collected. Merged misses do not move the timestamp, so the window
            // counts from the last full refresh.
            val userIds: Map<Long, Relation> = super.getRelationToMe(notCached)
                .getOrElse { return Result.failure(it) }
            cachedRelationshipWithMe.putAll(userIds)
            result.putAll(userIds)
            Result.success(result)
        } else {
            super.getRelationToMe(id)
                .mapCatching {
                    run {
                        // A stale cache is wiped and refilled with only the ids of this request.
                        cachedRelationshipWithMe.clear()
                        relationToMeTimestamp = getCurrentTimeMillis()
                        cachedRelationshipWithMe.putAll(it)
                        it
                    }
                }
        }
    }

    // Each user carries its own fetch time: a user stored at 0 is served at 600000 and fetched
    // again at 600001 with the default duration.
    override suspend fun getUsers(ids: Set<Long>): Result<List<UserDTO>> {
        return runCatching {
            val timestamp = getCurrentTimeMillis()
            val notCacheIds: List<Long> = ids.filter {
                val isNeedToUpdate = if (users.containsKey(it)) {
                    val userUpdateTime = users[it]?.first ?: 0L
                    abs(timestamp - userUpdateTime) > cacheDuration
                } else true
                isNeedToUpdate
            }
            val notCacheIdsSet = notCacheIds.toHashSet()
            if (notCacheIdsSet.isNotEmpty()) {
                super.getUsers(notCacheIdsSet)
                    .getOrThrow()
                    .associateBy { it.id() }
                    .forEach {
                        // Every user of one batch gets the time read before the call.
                        users[it.key] = Pair(timestamp, it.value)
                    }
            }
        }.mapCatching {
            // Output follows the iteration order of ids; ids the server never returned and that
            // were never cached are left out rather than failing.
            ids.mapNotNull {
                users[it]?.second
            }
        }
    }

    // cachedChannelIds is keyed by user id, so each channel id is looked up in an inverted copy
    // built anew per channel; if two users share a channel id, the copy keeps only one.
    override suspend fun getMemberIds(channelIds: Set<Long>): Result<Map<Long, Long>> {
        return runCatching {
            val result = HashMap<Long, Long>()
            val notCached = HashSet<Long>()
            channelIds.forEach { channelId ->
                val userId = cachedChannelIds.map { it.value to it.key }.toMap()[channelId]
                if (userId != null) {
                    result[channelId] = userId
                } else {
                    notCached.add(channelId)
                }
            }
            val channelUserIdPairs: Map<Long, Long> =
                super.getMemberIds(notCached)
                    .getOrThrow()
            // The server answers channel to user, so pairs are flipped to user to channel before
            // caching.
            val cachePairs = channelUserIdPairs.map { it.value to it.key }.toMap()
            cachedChannelIds.putAll(cachePairs)
            result.putAll(channelUserIdPairs)
            result
        }
    }

    // Direct user-id lookup, unlike getMemberIds; entries here never expire.
    override suspend fun getChannelIds(ids: Set<Long>): Result<Map<Long, Long>> {
        return runCatching {
            val result = HashMap<Long, Long>()
            val notCached = HashSet<Long>()
            ids.forEach {
                cachedChannelIds[it]?.let { cache ->
                    result[it] = cache
                } ?: notCached.add(it)
            }

            val userIds: Map<Long, Long> = super.getChannelIds(notCached)
                .getOrThrow()
            cachedChannelIds.putAll(userIds)
            result.putAll(userIds)
            result
        }
    }

    override suspend fun purchased(): Result<Unit> {
        purchased = true
        return super.purchased()
    }

    override suspend fun isPurchased(): Result<Boolean> {
        return if (purchased) {
            Result.success(true)
        } else {
            super.isPurchased()
                .mapCatching {
                    purchased = it
                    it
                }
        }
    }

    override suspend fun getKols(): Result<Set<Long>> {
        // No expiry: once filled the set is served forever, while an empty server answer makes
        // every call ask again.
        return if (kol.isNotEmpty()) {
            // Returns the cache set itself rather than a copy.
            Result.success(kol)
        } else {
            super.getKols()
                .mapCatching {
                    kol.addAll(it)
                    it
                }
        }
    }

    override suspend fun subscribed(memberId: Long): Result<Unit> {
        // This parameter shadows the constructor's memberId.
        articleCache.removeCacheByUserId(memberId)
        return super.subscribed(memberId)
    }

    override suspend fun getColumnistIds(): Result<List<Long>> {
        // An empty cached list counts as a miss, so an empty server answer is fetched on every
        // call.
        return if (columnistIds.isNotEmpty() && abs(getCurrentTimeMillis() - columnistIdsTimestamp) <= cacheDuration) {
            Result.success(columnistIds.toList())
        } else {
            super.getColumnistIds()
                .mapCatching {
                    columnistIdsTimestamp = getCurrentTimeMillis()
                    // Clear old cache data, then update new data.
                    columnistIds.clear()
                    // Stored as a set, so later cached calls return the ids deduplicated and in
                    // HashSet order, while this call returns the server list unchanged.
                    columnistIds.addAll(it.toHashSet())
                    it
                }
        }
    }
}
