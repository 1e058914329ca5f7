package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.backend2.cmreach.service.CmReachWeb
import com.privovio.backend2.cmreach.service.api.init.CampaignBody
import com.privovio.backend2.cmreach.service.api.init.RuleBundleResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getMarqueeAnnouncement
import com.privovio.publicfeature.datacenter.model.sharedpreferences.cmreach.data.CmReachCachedRuleBundle
import com.privovio.publicfeature.datacenter.repository.cmreach.clock.CmReachClock
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachStoredRuleBundle
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachMarquee
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachRuleBundle
import com.privovio.publicfeature.datacenter.repository.cmreach.datasource.CmReachLocalDataSource
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.concurrent.TimeUnit
import com.privovio.publicfeature.datacenter.repository.cmreach.data.CmReachStoredRuleBundle.Companion.toRepoModel
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachRuleBundle.Companion.toDomain

/**
 * Repository implementation for fetching and caching CmReach rule bundles.
 *
 * Caches the rule bundle together with its [CmReachClock] offset in a single cache entry.
 * Whenever a cached bundle is used, [CmReachClock.restoreIfNotUpdated] is invoked with the
 * cached offset.
 */
internal class CmReachRuleBundleRepositoryImpl(
    private val cmReachWeb: CmReachWeb,
    private val localDataSource: CmReachLocalDataSource,
    private val clock: CmReachClock,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CmReachRuleBundleRepository {

    override suspend fun getRemoteConfigMarquee(): Result<RepoCmReachMarquee?> = withContext(dispatcherProvider.io()) {
        runCatching {
            val setting = remoteConfigManager.getMarqueeAnnouncement()
            setting
                .takeIf { it.enable }
                ?.announcement?.firstOrNull()
                ?.run {
                    val messageText = text
                    // Only the first announcement is considered. If its text is blank, the result
                    // is a successful null, and later entries are not tried.
                    if (messageText.isNullOrBlank()) return@runCatching null
                    RepoCmReachMarquee(
                        text = messageText,
                        clickUrl = url?.takeIf { it.isNotBlank() },
                        iconUrl = setting.leftIconUrl?.takeIf { it.isNotBlank() },
                        textColor = setting.textColor?.takeIf { it.isNotBlank() },
                        backgroundColor = setting.backgroundColor?.takeIf { it.isNotBlank() }
                    )
                }
        }
    }

    override suspend fun syncRuleBundle(
        appVersion: String,
        forceRefresh: Boolean,
    ): Result<RepoCmReachRuleBundle> = withContext(dispatcherProvider.io()) {
        runCatching {
            // Taken before the request and used both as the cache timestamp and as the send time
            // for the clock update, so cache age and offset share one reference point.
            val requestSentAtMs = System.currentTimeMillis()
            val cached = localDataSource.getCachedRuleBundle()
            val cachedBundle = cached?.ruleBundle
            if (!forceRefresh && cached != null && cachedBundle != null) {
                val ageMs = requestSentAtMs - cached.cachedAtMs
                // Only ages from 0 to CACHE_TTL_MS - 1 reuse the cache. With the 10-minute TTL, an
                // age of 599999 ms hits the cache, while 600000 ms or a negative age (the device
                // clock moved backwards) falls through to a network fetch.
                if (ageMs in CACHE_TTL_MS - 1 downTo 0) {
                    // The cached offset is reapplied before the cached bundle is returned.
                    clock.restoreIfNotUpdated(cached.clockOffsetMs)
                    return@runCatching cachedBundle.toDomain()
                }
            }

            val response = fetchAllPages(appVersion)

            // Without a server time the clock keeps its previous offset, and that offset is what
            // gets stored below.
            response.serverTimeMs?.let { clock.update(it, requestSentAtMs) }

            val stored = response.toRepoModel()
            // Saved after the clock update, so the stored offset matches this response.
            localDataSource.saveCachedRuleBundle(
                CmReachCachedRuleBundle(
                    clockOffsetMs = clock.offsetMs(),
                    cachedAtMs = requestSentAtMs,
                    ruleBundle = stored
                )
            )

            stored.toDomain()
        }
    }

    override suspend fun getCachedRuleBundle(): RepoCmReachRuleBundle? = withContext(dispatcherProvider.io()) {
        localDataSource.getCachedRuleBundle()?.let { cached ->
            clock.restoreIfNotUpdated(cached.clockOffsetMs)
            // The offset is restored even when the entry holds no bundle.
            cached.ruleBundle?.let { it.toDomain() }
        }
    }

    override suspend fun clearCache() {
        localDataSource.clearCachedRuleBundle()
    }

    // -------------------------------------------------------------------------
    // Pagination
    // -------------------------------------------------------------------------

    /**
     * Fetches all pages of campaigns from CmReach Init API using cursor-based pagination.
     *
     * - Page 1 is fetched without a cursor.
     * - Subsequent pages use the `nextCursor` from the previous response until there is no
     *   pagination or no `nextCursor`.
     * - Campaign lists from all pages are accumulated; all other fields are taken from the
     *   first page response.
     * - Cursor expiration (410 Gone) triggers one automatic retry that starts over from page 1.
     */
    private suspend fun fetchAllPages(appVersion: String): RuleBundleResponseBody = try {
        fetchPages(appVersion)
    } catch (e: HttpException) {
        // Retries exactly once, from page 1 with a fresh campaign list. A second failure, or any
        // other HTTP status, propagates.
        if (e.code() == HTTP_CODE_CURSOR_GONE) fetchPages(appVersion) else throw e
    }

    private suspend fun fetchPages(appVersion: String): RuleBundleResponseBody {
        val allCampaigns = mutableListOf<CampaignBody>()
        var firstPage: RuleBundleResponseBody? = null
        var cursor: String? = null
        val platformId = cmReachWeb.manager.platform.code

        repeat(MAX_PAGE_COUNT) {
            // A failed page throws, discarding the campaigns already collected.
            val page = cmReachWeb.getInit(
                platform = platformId,
                appVersion = appVersion,
                cursor = cursor,
            ).getOrThrow()

            // Fields other than campaigns always come from page 1.
            if (firstPage == null) firstPage = page

            // A page with null campaigns contributes nothing.
            allCampaigns += page.campaigns.orEmpty()

            // A missing pagination block or cursor ends the loop normally.
            val nextCursor = page.pagination?.nextCursor ?: return (firstPage ?: page).copy(campaigns = allCampaigns)
            cursor = nextCursor
        }

        // Pagination did not finish within MAX_PAGE_COUNT pages; return the partial results.
        return checkNotNull(firstPage).copy(campaigns = allCampaigns)
    }

    companion object {
        /** Cache TTL in milliseconds: 10 minutes. */
        private val CACHE_TTL_MS = TimeUnit.MINUTES.toMillis(10L)
        /** HTTP status code for Gone (cursor expired). */
        private const val HTTP_CODE_CURSOR_GONE = 410
        /** Maximum number of pagination pages to fetch in a single sync, preventing infinite loops. */
        private const val MAX_PAGE_COUNT = 10
    }
}
