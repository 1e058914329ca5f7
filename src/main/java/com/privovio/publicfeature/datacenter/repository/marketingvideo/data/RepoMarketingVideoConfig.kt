/*
 * Converts the API3 floating-video config response into repository models and drops anything that
 * cannot be shown. toRepoModel builds a Page for each page entry and passes every raw video
 * through toRepoItemOrNull, which builds the video's rule with toRepoRule. It then removes pages
 * that end up with no items. Missing flags default to true.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo.data

import com.privovio.backend2.marketingfloatingvideo.service.api.MarketingFloatingVideoConfigV3ResponseBody
import java.util.Locale

/**
 * API3 廣告浮動影片頁面設定。
 *
 * @property isVipQuietMarketHoursEnabled 對應 `product.vipQuietMarketHours`，預設 `true`
 */
data class RepoMarketingVideoConfig(
    val isVipQuietMarketHoursEnabled: Boolean,
    val pages: Map<String, Page>
) {
    data class Page(
        val policy: RepoMarketingVideoPagePolicy,
        val items: List<RepoMarketingVideoItem>
    )

    internal companion object {
        private const val MODE_DAYS = "days"
        private const val MODE_UNTIL = "until"

        /**
         * Page keys pass through unchanged, and a missing pages map gives an empty map. Example: a
         * page with two videos where one has a blank url keeps one item, while a page whose videos
         * all fail is removed.
         */
        fun MarketingFloatingVideoConfigV3ResponseBody.toRepoModel(): RepoMarketingVideoConfig {
            val paged = pages.orEmpty().mapValues { (_, raw) ->
                Page(
                    policy = RepoMarketingVideoPagePolicy(
                        suppressOnInteract = raw.suppressOnInteract ?: true,
                        contentVersion = raw.contentVersion.orEmpty()
                    ),
                    items = raw.videos.orEmpty().mapNotNull { it.toRepoItemOrNull() }
                )
            }.filterValues { it.items.isNotEmpty() }
            return RepoMarketingVideoConfig(
                isVipQuietMarketHoursEnabled = product?.vipQuietMarketHours ?: true,
                pages = paged
            )
        }

        private fun MarketingFloatingVideoConfigV3ResponseBody.Video.toRepoItemOrNull(): RepoMarketingVideoItem? {
            // A null url becomes an empty string, so a null, empty or whitespace-only url all
            // reject the video.
            val cleanUrl = url?.trim().orEmpty()
            if (cleanUrl.isBlank()) return null
            val audience = MarketingVideoAudience.from(audience)
            if (audience == MarketingVideoAudience.UNKNOWN) return null
            // An empty videoId still keeps the item, but hasVideoId is then false, which turns a
            // days rule into Forever, since first-seen records are keyed by video id.
            val cleanVideoId = videoId?.trim().orEmpty()
            return RepoMarketingVideoItem(
                videoId = cleanVideoId,
                audience = audience,
                url = cleanUrl,
                videoButtonTitle = videoButtonTitle.orEmpty(),
                filterStockId = filterStockId?.takeIf { it.isNotBlank() },
                rule = rule.toRepoRule(hasVideoId = cleanVideoId.isNotEmpty())
            )
        }

        /**
         * `null` 或 `mode` 缺漏／無效／非法 → `Forever`；
         * 注意：未填 `startTime` rule 仍有效（即時生效）。
         * 無效值包含：`days` 越界、`until` 非法時間戳；`startTime` 非法時視為 omitted（不阻斷整段 rule）。
         * `days` 缺 `videoId` 時忽略，但仍保留 `startTime`。
         */
        private fun MarketingFloatingVideoConfigV3ResponseBody.Rule?.toRepoRule(
            hasVideoId: Boolean
        ): RepoMarketingVideoDisplayRule {
            if (this == null) return RepoMarketingVideoDisplayRule.FOREVER
            // Mode matching ignores case and surrounding spaces, so " Days " selects days, and
            // Locale.ROOT makes the lowercasing independent of the device locale.
            val mode = when (this.mode?.trim()?.lowercase(Locale.ROOT)) {
                // Example: days = 30 with a videoId gives Days(30), while days = 0, 400, null, or
                // 30 without a videoId all give Forever.
                MODE_DAYS -> this.days
                    ?.takeIf { hasVideoId && it in RepoMarketingVideoDisplayRule.VALID_DAYS_RANGE }
                    ?.let(RepoMarketingVideoDisplayMode::Days)
                    ?: RepoMarketingVideoDisplayMode.Forever
                MODE_UNTIL -> this.until
                    ?.takeIf { it in RepoMarketingVideoDisplayRule.VALID_EPOCH_MS_RANGE }
                    ?.let(RepoMarketingVideoDisplayMode::Until)
                    ?: RepoMarketingVideoDisplayMode.Forever
                else -> RepoMarketingVideoDisplayMode.Forever
            }
            // startTime is checked on its own, so it is kept even when the mode has fallen back to
            // Forever.
            val safeStartTime = startTime?.takeIf {
                it in RepoMarketingVideoDisplayRule.VALID_EPOCH_MS_RANGE
            }
            return RepoMarketingVideoDisplayRule(startTimeMs = safeStartTime, mode = mode)
        }
    }
}
