/*
 * Decides whether a page's marketing-video entry point should show and, if so, which videos. The
 * config is loaded, the page items are routed to a bucket, and then checks run in a fixed order:
 * review mode, VIP quiet market hours, closed today, all watched, display window and audience. The
 * first check that fails ends the request with a Suppressed or NoContent response. Every response
 * carries the same routed bucket key, tracking stock id and page-policy fields. The market-hours
 * check picks one of two market-time repositories from the market setting and probes a fixed list
 * of anchor commodities. All of this runs inside runCatching on the compute dispatcher, so a
 * failed config load surfaces as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.UsaStockCommodityValidTime
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.CommodityMarketTimeRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.appstate.AppStateRepository
import com.privovio.publicfeature.datacenter.repository.appstate.isUnderReview
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoRepository
import com.privovio.publicfeature.datacenter.repository.marketingvideo.MarketingVideoSettingRepository
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoConfig
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoPagePolicy
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoMarket
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistEntry
import com.privovio.publicfeature.domain.model.data.marketingvideo.MarketingVideoPlaylistItem
import com.privovio.publicfeature.domain.model.data.marketingvideo.toDomain
import com.privovio.publicfeature.domain.usecase.appauthorization.GetAppAuthorizationUseCase
import com.privovio.publicfeature.domain.usecase.marketingvideo.evaluator.MarketingVideoDisplayRuleEvaluator
import com.privovio.publicfeature.domain.usecase.marketingvideo.router.MarketingVideoBucketRouter
import com.privovio.publicfeature.domain.usecase.marketingvideo.router.RoutedItems
import com.privovio.publicfeature.utils.extension.rethrowIfCancelled
import kotlinx.coroutines.withContext

/**
 * 判斷 nowMs 是否落在開盤到休盤之間。
 *
 * 邊界採「左閉右開」：now = openTime 當場算開盤、now = closeTime 當場算休盤。
 * 資料缺漏（[RepoCommodityMarketTimeRes.MarketTime.openTime]/[RepoCommodityMarketTimeRes.MarketTime.closeTime]
 * 任一為 null）皆回 false。
 */
internal fun RepoCommodityMarketTimeRes.MarketTime?.isWithinRange(nowMs: Long): Boolean {
    val openTime = this?.openTime ?: return false
    // After the early return above, `this` is smart-cast to non-null, so closeTime needs no safe
    // call.
    val closeTime = this.closeTime ?: return false
    // With openTime 1000 and closeTime 2000, now 1000 and 1999 give true, while 2000 gives false.
    return nowMs >= openTime && nowMs < closeTime
}

/**
 * 判斷該 audience 是否對當前使用者可見。
 *
 * `UNKNOWN` 走最保守路徑：回 `false` 不顯示行銷影片。
 */
internal fun MarketingVideoAudience.canShowTo(isVip: Boolean): Boolean = when (this) {
    MarketingVideoAudience.ALL -> true
    // FREE and VIP are complements: for any isVip value exactly one of them is visible, and ALL
    // matches both.
    MarketingVideoAudience.FREE -> !isVip
    MarketingVideoAudience.VIP -> isVip
    MarketingVideoAudience.UNKNOWN -> false
}

/**
 * Resolves the public marketing-video config into domain models.
 */
class GetMarketingVideoListUseCase(
    private val repository: MarketingVideoRepository,
    private val settingRepository: MarketingVideoSettingRepository,
    private val getAppAuthorizationUseCase: GetAppAuthorizationUseCase,
    private val twIndexCommodityMarketTimeRepository: CommodityMarketTimeRepository<IndexCommodityValidTime>,
    private val usStockCommodityMarketTimeRepository: CommodityMarketTimeRepository<UsaStockCommodityValidTime>,
    private val ruleEvaluator: MarketingVideoDisplayRuleEvaluator,
    private val bucketRouter: MarketingVideoBucketRouter,
    private val appStateRepository: AppStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * @param pageKey the key of the page whose config is looked up.
     * @param currentStockId the stock on which the entry point is placed (may be null).
     */
    data class Request(
        val pageKey: String,
        val currentStockId: String?
    )

    /**
     * The decision returned by [invoke]. [Show] carries the videos; the other cases carry a
     * reason and the bucket context for tracking.
     */
    sealed interface Response {
        /**
         * Every case carries these same tracking fields, filled from the routed bucket and the
         * page policy, so tracking has context whichever decision is made.
         */
        val bucketKey: String
        val stockIdForTracking: String?
        val suppressOnInteract: Boolean
        val contentVersion: String

        data class Show(
            val playlist: List<MarketingVideoPlaylistEntry>,
            override val bucketKey: String,
            override val stockIdForTracking: String?,
            override val suppressOnInteract: Boolean,
            override val contentVersion: String
        ) : Response

        /**
         * 入口此刻不該顯示，[reason] 說明原因。
         */
        data class Suppressed(
            val reason: Reason,
            override val bucketKey: String,
            override val stockIdForTracking: String?,
            override val suppressOnInteract: Boolean,
            override val contentVersion: String
        ) : Response {

            /**
             * The constants follow the order in which invoke checks them, and the first failing
             * check wins: a request under review reports UNDER_REVIEW even if all its videos were
             * also watched.
             */
            enum class Reason {
                /** 審核模式：整個入口鎖住，攔在前置共同條件最前面。 */
                UNDER_REVIEW,

                /** VIP 盤中靜音。 */
                VIP_QUIET_MARKET_HOURS,

                /** 今日已關閉。 */
                CLOSED_TODAY,

                /** 此頁所有影片皆已觀看。 */
                ALL_VIDEOS_WATCHED,

                /** 此時間窗內皆無可顯示影片。 */
                OUT_OF_DISPLAY_WINDOW
            }
        }

        /** No qualifying video content was resolved for this request. */
        data class NoContent(
            val reason: Reason,
            override val bucketKey: String,
            override val stockIdForTracking: String?,
            override val suppressOnInteract: Boolean,
            override val contentVersion: String
        ) : Response {

            /**
             * These reasons are reported only after every suppression check has passed and the
             * playlist came out empty.
             */
            enum class Reason {
                /** The page node is missing. */
                PAGE_NOT_CONFIGURED,

                /** The resolved bucket has no items. */
                NO_ITEMS_IN_BUCKET,

                /** Items exist but none qualify for this viewer's audience. */
                FILTERED_BY_AUDIENCE
            }
        }
    }

    /**
     * Every time-based check uses this single value, so the market-hours, closed-today and window
     * checks all judge the same instant.
     */
    suspend operator fun invoke(
        request: Request,
        currentTimeMillis: Long = System.currentTimeMillis()
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow turns a failed config load into an exception, which the surrounding
            // runCatching returns as a failed Result.
            val config: RepoMarketingVideoConfig = repository.getConfig().getOrThrow()
            val pageConfig = config.pages[request.pageKey]
            // A missing page node falls back to the DEFAULT policy, so even a PAGE_NOT_CONFIGURED
            // response carries suppressOnInteract and contentVersion values.
            val policy: RepoMarketingVideoPagePolicy =
                pageConfig?.policy ?: RepoMarketingVideoPagePolicy.DEFAULT

            // Single authorization fetch shared by every VIP-aware check downstream
            val isVipPlus: Boolean =
                getAppAuthorizationUseCase.invoke().getOrNull()?.authorization is AppAuthorization.Vip1

            // Routing happens before the review check so that even the earliest suppression
            // reports the routed bucket key and stock id. If the authorization fetch above fails,
            // getOrNull yields null, which is not Vip1, so the viewer is treated as non-VIP.
            val routed: RoutedItems = bucketRouter.route(
                pageKey = request.pageKey,
                currentStockId = request.currentStockId,
                pageItems = pageConfig?.items.orEmpty()
            )

            // 1. 審核模式：整個影片功能入口攔在最前面。
            if (appStateRepository.isUnderReview()) {
                // Nothing past this point is read while under review: no market times and no
                // display records.
                return@runCatching suppressed(routed, policy, Response.Suppressed.Reason.UNDER_REVIEW)
            }

            // 2. Market hours check — only for VIP members when quiet market hours is enabled.
            if (config.isVipQuietMarketHoursEnabled && isVipPlus) {
                val marketingVideoMarket = settingRepository.getMarket().toDomain()
                // isOpen returns false when the market-time fetch fails, so a VIP is not silenced
                // on missing data.
                if (isMarketOpen(marketingVideoMarket, currentTimeMillis)) {
                    return@runCatching suppressed(
                        routed,
                        policy,
                        Response.Suppressed.Reason.VIP_QUIET_MARKET_HOURS
                    )
                }
            }

            // 3. 取得此 bucket 的使用者顯示紀錄（關閉時間、已觀看影片、首次曝光時間）。
            val displayRecords = repository.getDisplayRecords(
                bucketKey = routed.bucketKey,
                videoIds = routed.items.map { it.videoId }
            )

            // Display records are fetched only for the routed video ids. The bucket-level closed
            // check runs before any per-video filtering, so a closed bucket is reported as
            // CLOSED_TODAY even if unwatched videos remain.
            if (ruleEvaluator.isClosedToday(displayRecords.closedAtMs, currentTimeMillis)) {
                return@runCatching suppressed(routed, policy, Response.Suppressed.Reason.CLOSED_TODAY)
            }

            // 4. Drop watched videos
            val notWatched = routed.items.withIndex().filter { (_, item) ->
                !ruleEvaluator.isWatched(policy, displayRecords.watchedVideoIds.contains(item.videoId))
            }
            // The isNotEmpty guard keeps an empty bucket from being reported as all watched. Items
            // [] fall through to NoContent with NO_ITEMS_IN_BUCKET, while items [a] with a watched
            // return ALL_VIDEOS_WATCHED.
            if (notWatched.isEmpty() && routed.items.isNotEmpty()) {
                return@runCatching suppressed(
                    routed,
                    policy,
                    Response.Suppressed.Reason.ALL_VIDEOS_WATCHED
                )
            }

            // 5. Drop videos outside their display rule's time window
            val withinWindow = notWatched.filter { (_, item) ->
                ruleEvaluator.isDisplayable(
                    rule = item.rule,
                    firstSeenAtMs = displayRecords.firstSeenAtMsByVideoId[item.videoId],
                    nowMs = currentTimeMillis
                )
            }
            // When this check is reached, notWatched can only be empty if the routed items were
            // empty, so the guard again leaves that case to the NoContent branch.
            if (withinWindow.isEmpty() && notWatched.isNotEmpty()) {
                return@runCatching suppressed(
                    routed,
                    policy,
                    Response.Suppressed.Reason.OUT_OF_DISPLAY_WINDOW
                )
            }

            // 6. Audience filter
            val visible = withinWindow.filter { (_, item) ->
                item.audience.canShowTo(isVip = isVipPlus)
            }

            // The index comes from withIndex over the routed items, so it keeps the video's
            // position before filtering. For items [a, b, c] with b watched, the entries get
            // position 0 and 2.
            val playlist = visible.map { (index, item) ->
                MarketingVideoPlaylistEntry(
                    position = index,
                    item = with(MarketingVideoPlaylistItem) { item.toDomain() }
                )
            }

            // An empty playlist at this point can mean only two things: there were no routed
            // items, or every window-eligible item failed the audience filter.
            if (playlist.isEmpty()) {
                // The checks run in order: a missing page node wins over an empty bucket. Reaching
                // else means items existed and survived the watched and window checks, so the
                // audience filter removed them all.
                val reason = when {
                    pageConfig == null -> Response.NoContent.Reason.PAGE_NOT_CONFIGURED
                    routed.items.isEmpty() -> Response.NoContent.Reason.NO_ITEMS_IN_BUCKET
                    else -> Response.NoContent.Reason.FILTERED_BY_AUDIENCE
                }
                return@runCatching noContent(routed, policy, reason)
            }

            // Show is returned only with at least one entry, and each entry keeps its pre-filter
            // position.
            Response.Show(
                playlist = playlist,
                bucketKey = routed.bucketKey,
                stockIdForTracking = routed.stockIdForTracking,
                suppressOnInteract = policy.suppressOnInteract,
                contentVersion = policy.contentVersion
            )
        }.rethrowIfCancelled()
    }

    /**
     * @param nowMs current epoch milliseconds.
     */
    private suspend fun isMarketOpen(
        marketingVideoMarket: MarketingVideoMarket,
        nowMs: Long
    ): Boolean = when (marketingVideoMarket) {
        // Each market is paired with its own repository and anchor list. The when has no else, so
        // a new MarketingVideoMarket value needs a branch here.
        MarketingVideoMarket.TW_STOCK -> isOpen(
            twIndexCommodityMarketTimeRepository,
            TW_MARKET_TIME_ANCHOR_COMMODITY_IDS,
            nowMs
        )

        MarketingVideoMarket.US_STOCK -> isOpen(
            usStockCommodityMarketTimeRepository,
            US_MARKET_TIME_ANCHOR_COMMODITY_IDS,
            nowMs
        )
    }

    /**
     * 任一錨點商品在 [nowMs] 落在交易時段即判定盤中。
     * 查詢失敗時回傳 false（視為非盤中，不靜音）。
     */
    private suspend fun isOpen(
        repository: CommodityMarketTimeRepository<*>,
        anchorCommodityIds: List<String>,
        nowMs: Long
    ): Boolean {
        // All anchors are fetched in one batched request, and a failed or empty fetch counts as
        // not open.
        val marketTimes =
            fetchMarketTimes(repository, anchorCommodityIds) ?: return false
        // One anchor in range is enough. For anchors [A, B] where A has no entry in the map and B
        // spans now, the lookup for A is null, which gives false, and B gives true, so the result
        // is true.
        return anchorCommodityIds.any { commodityId ->
            marketTimes[commodityId].isWithinRange(nowMs)
        }
    }

    private suspend fun fetchMarketTimes(
        repository: CommodityMarketTimeRepository<*>,
        anchorCommodityIds: List<String>
    ): Map<String, RepoCommodityMarketTimeRes.MarketTime>? {
        // A failure turns into null through getOrNull, which the caller treats as "market closed".
        return repository.getData(anchorCommodityIds).rethrowIfCancelled()
            .getOrNull()?.marketTimes
    }

    /**
     * This builder and noContent fill the four shared fields identically, differing only in the
     * response type and its reason.
     */
    private fun suppressed(
        routed: RoutedItems,
        policy: RepoMarketingVideoPagePolicy,
        reason: Response.Suppressed.Reason
    ): Response = Response.Suppressed(
        reason = reason,
        bucketKey = routed.bucketKey,
        stockIdForTracking = routed.stockIdForTracking,
        suppressOnInteract = policy.suppressOnInteract,
        contentVersion = policy.contentVersion
    )

    private fun noContent(
        routed: RoutedItems,
        policy: RepoMarketingVideoPagePolicy,
        reason: Response.NoContent.Reason
    ): Response = Response.NoContent(
        reason = reason,
        bucketKey = routed.bucketKey,
        stockIdForTracking = routed.stockIdForTracking,
        suppressOnInteract = policy.suppressOnInteract,
        contentVersion = policy.contentVersion
    )

    /**
     * The anchor lists are passed whole to getData and scanned by isOpen.
     */
    companion object {
        private const val BUCKET_DELIMITER = "#"
        private const val BUCKET_SHARED_SUFFIX = "shared"
        private const val STOCK_PAGE_KEY_PREFIX = "STK_"

        /**
         * Reference commodities whose market times define the Taiwan market's trading session.
         */
        private val TW_MARKET_TIME_ANCHOR_COMMODITY_IDS = listOf("TWA00", "TWC00")

        /**
         * Representative U.S. stock commodities whose market times define the U.S. trading
         * session; probed via [usStockCommodityMarketTimeRepository].
         */
        private val US_MARKET_TIME_ANCHOR_COMMODITY_IDS =
            listOf("AAPL", "MSFT", "NVDA", "AMZN", "GOOGL", "META", "TSLA", "SPY", "QQQ", "VOO")
    }
}
