/*
 * Fetches the marketing floating-video config from the backend, keeps it in memory for an hour,
 * and stores per-video and per-bucket display state in preferences. On a cache miss, getConfig
 * lets only one coroutine fetch at a time under configMutex; fetchConfig then aligns stored state
 * with each page's contentVersion before the config is returned. Every read-modify-write of
 * display state runs under displayStateMutex. clear drops the cache and all state and bumps
 * clearGeneration, so mark calls that still carry the older generation are ignored.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo

import com.privovio.backend2.marketingfloatingvideo.service.MarketingFloatingVideoWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoConfig
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayRecords
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayRule
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState.BucketRecord
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState.VideoFirstSeenRecord
import com.privovio.publicfeature.datacenter.repository.marketingvideo.local.data.RepoMarketingVideoDisplayState.VideoWatchedRecord
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.concurrent.TimeUnit
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoConfig.Companion.toRepoModel

/**
 * [MarketingVideoRepository] 預設實作：委派 [MarketingFloatingVideoWeb] 取 config、以
 * [InsecuritySharedPreferences] 持久化展示狀態。
 *
 * ### Config 快取
 * 記憶體快取 [cached] + 取得時戳 [cachedAtMs]（壁鐘時間），TTL 為 [CACHE_TTL_MS]；[clear] 會清除快取。
 *
 * ### contentVersion 重置
 * 每次(非快取)取得後逐頁比對前後 contentVersion：
 *  - **先前無紀錄**：不重置任何狀態，僅記下基準 contentVersion，讓下次取得可偵測差異。
 *  - **contentVersion 變動 → 重置**：該 page 的 bucket 關閉狀態，以及該頁影片的 first-seen 與 watched 紀錄全部清除。
 *
 * Mutex 保證展示狀態的讀取-修改-寫回為原子操作。
 */
internal class MarketingVideoRepositoryImpl(
    private val web: MarketingFloatingVideoWeb,
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : MarketingVideoRepository {

    companion object {
        /**
         * A bucket key that equals a page key, or starts with the page key plus this delimiter,
         * counts as part of that page when its contentVersion resets.
         */
        private const val BUCKET_DELIMITER = "#"

        /** 過期隱藏天數：加在有效天數上界之後的 first-seen 保留天數。 */
        private const val EXPIRED_HIDDEN_DAYS = 35L

        /** 記憶體 config 快取 TTL（1 小時）。 */
        private val CACHE_TTL_MS = TimeUnit.HOURS.toMillis(1)

        /**
         * first-seen 保留期 = [RepoMarketingVideoDisplayRule.VALID_DAYS_RANGE] 上界 + [EXPIRED_HIDDEN_DAYS] 天。
         * 首見時戳超過此期限的紀錄會在 config 取得後被清除。
         */
        private val FIRST_SEEN_RETENTION_MS =
            TimeUnit.DAYS.toMillis(RepoMarketingVideoDisplayRule.VALID_DAYS_RANGE.last + EXPIRED_HIDDEN_DAYS)

        /**
         * A 404 from the config call becomes a successful empty config instead of a failure.
         */
        private const val HTTP_NOT_FOUND = 404
    }

    /** Config 記憶體快取；process 重啟後為 null。 */
    @Volatile
    private var cached: RepoMarketingVideoConfig? = null

    /** 最近一次 config 取得時戳（壁鐘）；0 = 從未取得。 */
    @Volatile
    private var cachedAtMs: Long = 0L

    /** 狀態機展示狀態原子交易鎖；保留 get-modify-update 的明示臨界區。 */
    private val displayStateMutex = Mutex()

    /** config get-if-absent 鎖：未快取時僅一個協程發網路請求，其餘等待後共用結果。 */
    private val configMutex = Mutex()

    /**
     * Uses double-checked locking: a fresh cache hit returns without taking configMutex, and
     * waiting callers reuse what the holder stored. The caller-supplied clock is used both to
     * judge age and to stamp the new cache entry.
     */
    override suspend fun getConfig(currentTimeMillis: Long): Result<RepoMarketingVideoConfig> = withContext(dispatcherProvider.io()) {
        freshCachedOrNull(currentTimeMillis)?.let { return@withContext Result.success(it) }
        configMutex.withLock {
            // 鎖等待期間可能已被先前持有者取得——再檢一次。
            freshCachedOrNull(currentTimeMillis)?.let { return@withContext Result.success(it) }
            // Only successes are cached, so after a failure the next call fetches again.
            fetchConfig(currentTimeMillis).onSuccess { config ->
                cached = config
                cachedAtMs = currentTimeMillis
            }
        }
    }

    /**
     * 向後端取得 config 並依各頁 contentVersion 對齊展示狀態；404 一律等同 `disable=true`。
     *
     * 其他錯誤（5xx/401/403/網路等）原樣以失敗回傳。
     */
    private suspend fun fetchConfig(currentTimeMillis: Long): Result<RepoMarketingVideoConfig> {
        // getConfigV3 already yields a Result, so parsing and reconciliation run inside
        // mapCatching and any exception they throw becomes a failure.
        val raw = web.getConfigV3()
        return raw.mapCatching { body ->
            val parsed = body.toRepoModel()
            // Pages with an empty contentVersion are left out, so they neither trigger a reset nor
            // get a baseline recorded. Empty video ids are dropped from each page's set.
            val fingerprints =
                parsed.pages.mapValues { (_, page) ->
                    PageFingerprint(
                        contentVersion = page.policy.contentVersion,
                        videoIds = page.items.map { it.videoId }.filter(String::isNotEmpty).toSet(),
                    )
                }.filterValues { it.contentVersion.isNotEmpty() }
            // Runs before the config is returned, so later getDisplayRecords calls already see
            // state reset for changed pages.
            reconcileContentVersions(currentTimeMillis, fingerprints)
            parsed
        }.rethrowIfCancelled().recoverCatching { error ->
            if (error is HttpException && error.code() == HTTP_NOT_FOUND) {
                // This fallback bypasses reconciliation, and getConfig caches it like any other
                // success for the full TTL.
                RepoMarketingVideoConfig(isVipQuietMarketHoursEnabled = true, pages = emptyMap())
            } else {
                throw error
            }
        }
    }

    /**
     * 快取仍在 TTL 內時回傳 config 快取，否則 null。
     *
     * 快取年齡為負（取得時戳晚於目前時間）時也視為無快取。
     */
    private fun freshCachedOrNull(currentTimeMillis: Long): RepoMarketingVideoConfig? {
        val config = cached ?: return null
        // Example: with cachedAtMs = 1000 the entry is fresh up to current = 3_600_999 and stale
        // from 3_601_000. An earlier clock gives a negative age, which also counts as stale; a
        // stale entry is replaced, not cleared.
        val age = currentTimeMillis - cachedAtMs
        return config.takeIf { age in 0 until CACHE_TTL_MS }
    }

    /**
     * Reads under the lock so a result never mixes state from before and after a concurrent write.
     */
    override suspend fun getDisplayRecords(bucketKey: String, videoIds: Collection<String>): RepoMarketingVideoDisplayRecords =
        withContext(dispatcherProvider.io()) {
            displayStateMutex.withLock {
                val state = insecuritySharedPreferences.marketingVideoDisplayState
                val firstSeen = state.videoFirstSeen.orEmpty()
                val watched = state.videoWatched.orEmpty()
                // Ids are filtered and deduplicated, so the maps and sets below only cover
                // non-empty requested ids that have a stored timestamp. closedAtMs is null when
                // the bucket has no record.
                val candidates = videoIds.asSequence().filter(String::isNotEmpty).distinct().toList()
                RepoMarketingVideoDisplayRecords(
                    closedAtMs = state.buckets?.get(bucketKey)?.closedAtMs,
                    watchedVideoIds = candidates.filterTo(mutableSetOf()) { videoId -> watched[videoId]?.watchedAtMs != null },
                    firstSeenAtMsByVideoId = candidates.mapNotNull { videoId ->
                        firstSeen[videoId]?.firstSeenAtMs?.let { videoId to it }
                    }.toMap(),
                )
            }
        }

    /**
     * The first write wins: later calls keep the original timestamp. Unlike the mark methods, this
     * takes no clear generation.
     */
    override suspend fun recordFirstSeen(videoId: String, currentTimeMillis: Long): Unit = withContext(dispatcherProvider.io()) {
        displayStateMutex.withLock {
            val state = insecuritySharedPreferences.marketingVideoDisplayState
            if (state.videoFirstSeen?.get(videoId)?.firstSeenAtMs == null) {
                insecuritySharedPreferences.marketingVideoDisplayState = state.copy(
                    videoFirstSeen = state.videoFirstSeen.orEmpty() + (videoId to VideoFirstSeenRecord(firstSeenAtMs = currentTimeMillis)),
                )
            }
        }
    }

    override suspend fun markVideoWatched(videoId: String, expectedClearGeneration: Long, currentTimeMillis: Long) {
        withContext(dispatcherProvider.io()) {
        // An empty id returns before the lock is taken.
        if (videoId.isEmpty()) return@withContext
        displayStateMutex.withLock {
            // Checking under the same lock that clear holds while incrementing means a clear that
            // lands after the caller read its generation makes this write a no-op.
            if (isStaleSession(expectedClearGeneration)) return@withLock
            val state = insecuritySharedPreferences.marketingVideoDisplayState
            // Keeps the earliest watched time; repeat calls change nothing.
            if (state.videoWatched?.get(videoId)?.watchedAtMs == null) {
                insecuritySharedPreferences.marketingVideoDisplayState = state.copy(
                    videoWatched = state.videoWatched.orEmpty() + (videoId to VideoWatchedRecord(watchedAtMs = currentTimeMillis)),
                )
            }
        }
        }
    }

    override suspend fun markBucketClosedToday(bucketKey: String, expectedClearGeneration: Long, currentTimeMillis: Long) {
        withContext(dispatcherProvider.io()) {
        displayStateMutex.withLock {
            if (isStaleSession(expectedClearGeneration)) return@withLock
            val state = insecuritySharedPreferences.marketingVideoDisplayState
            // Overwrites closedAtMs on every call and keeps any other fields of the existing
            // bucket record.
            val updatedBucket = (state.buckets?.get(bucketKey) ?: BucketRecord()).copy(closedAtMs = currentTimeMillis)
            insecuritySharedPreferences.marketingVideoDisplayState = state.copy(
                buckets = state.buckets.orEmpty() + (bucketKey to updatedBucket),
            )
        }
        }
    }

    /**
     * Works on local copies of the four state maps and writes back once, only if something
     * changed.
     */
    private suspend fun reconcileContentVersions(
        currentTimeMillis: Long,
        pageFingerprints: Map<String, PageFingerprint>,
    ) {
        displayStateMutex.withLock {
            val state = insecuritySharedPreferences.marketingVideoDisplayState
            var buckets = state.buckets.orEmpty()
            var videoFirstSeen = state.videoFirstSeen.orEmpty()
            var videoWatched = state.videoWatched.orEmpty()
            val contentVersions = state.contentVersions.orEmpty().toMutableMap()
            var changed = false

            pageFingerprints.forEach { (pageKey, fingerprint) ->
                val previous = contentVersions[pageKey]
                // contentVersion 變動：清除該頁（含其子 bucket）的關閉狀態。
                if (previous != null && previous != fingerprint.contentVersion) {
                    // Example: for page "home", this removes "home" and "home#a" but keeps
                    // "homepage".
                    buckets = buckets.filterKeys { bucketKey ->
                        bucketKey != pageKey && !bucketKey.startsWith("$pageKey$BUCKET_DELIMITER")
                    }
                    // 同時清除該頁影片的 first-seen 與 watched 紀錄。
                    val pageVideoIds = fingerprint.videoIds
                    // Only ids listed on the page in the new config are cleared; ids the page no
                    // longer lists stay until pruning or clear.
                    videoFirstSeen = videoFirstSeen - pageVideoIds
                    videoWatched = videoWatched - pageVideoIds
                    changed = true
                }
                // 先前無紀錄（previous == null）不重置任何 bucket / videoWatched；記錄 contentVersion
                // 以便將來可偵測真實版本變動。
                if (previous != fingerprint.contentVersion) {
                    contentVersions[pageKey] = fingerprint.contentVersion
                    changed = true
                }
            }

            // 丟棄首見時間已超過 [FIRST_SEEN_RETENTION_MS] 的 first-seen 紀錄。
            val prunedFirstSeen = videoFirstSeen.filterValues { record ->
                record.firstSeenAtMs == null || currentTimeMillis - record.firstSeenAtMs < FIRST_SEEN_RETENTION_MS
            }
            // filterValues can only remove entries, so a smaller size means something was pruned.
            if (prunedFirstSeen.size != videoFirstSeen.size) {
                videoFirstSeen = prunedFirstSeen
                changed = true
            }

            // Skips the preferences write when nothing changed.
            if (changed) {
                insecuritySharedPreferences.marketingVideoDisplayState = RepoMarketingVideoDisplayState(
                    buckets = buckets,
                    contentVersions = contentVersions,
                    videoFirstSeen = videoFirstSeen,
                    videoWatched = videoWatched,
                )
            }
        }
    }

    override suspend fun clear() {
        withContext(dispatcherProvider.io()) {
        // Taking configMutex makes this wait for any in-flight fetch, so that fetch's result
        // cannot be stored after the cache is nulled.
        configMutex.withLock {
            cached = null
            cachedAtMs = 0L
        }
        displayStateMutex.withLock {
            // Resets state and bumps the generation in one critical section, so no mark call runs
            // between them.
            insecuritySharedPreferences.marketingVideoDisplayState = RepoMarketingVideoDisplayState()
            _clearGeneration.update { it + 1 }
        }
        }
    }

    /**
     * Starts at 0; callers read clearGeneration and pass it back to the mark methods as
     * expectedClearGeneration.
     */
    private val _clearGeneration = MutableStateFlow(0L)
    override val clearGeneration: StateFlow<Long> = _clearGeneration.asStateFlow()

    /**
     * Any mismatch counts as stale, since the value only ever grows through clear.
     */
    private fun isStaleSession(expectedClearGeneration: Long): Boolean =
        _clearGeneration.value != expectedClearGeneration

    /**
     * Per-page snapshot from the fetched config: the version used to detect changes, plus the
     * video ids to clear when it changes.
     */
    private data class PageFingerprint(
        val contentVersion: String,
        val videoIds: Set<String>,
    )
}
