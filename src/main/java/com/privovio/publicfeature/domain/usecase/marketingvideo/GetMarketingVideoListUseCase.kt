package com.privovio.publicfeature.domain.usecase.marketingvideo

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettime.data.RepoCommodityMarketTimeRes
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.MarketingVideoAudience

/**
 * 判斷 nowMs 是否落在開盤到休盤之間。
 *
 * 邊界採「左閉右開」：now = openTime 當場算開盤、now = closeTime 當場算休盤。
 * 資料缺漏（[RepoCommodityMarketTimeRes.MarketTime.openTime]/[RepoCommodityMarketTimeRes.MarketTime.closeTime]
 * 任一為 null）皆回 false。
 */
internal fun RepoCommodityMarketTimeRes.MarketTime?.isWithinRange(nowMs: Long): Boolean {
    // A null receiver or a missing openTime gives false, so unknown hours count as closed.
    val openTime = this?.openTime ?: return false
    val closeTime = this.closeTime ?: return false
    // Example: openTime 1000 and closeTime 2000 give true for now 1000 and false for now 2000.
    return nowMs >= openTime && nowMs < closeTime
}

/**
 * 判斷該 audience 是否對當前使用者可見。
 *
 * `UNKNOWN` 走最保守路徑：回 `false` 不顯示行銷影片。
 */
internal fun MarketingVideoAudience.canShowTo(isVip: Boolean): Boolean = when (this) {
    MarketingVideoAudience.ALL -> true
    MarketingVideoAudience.FREE -> !isVip
    MarketingVideoAudience.VIP -> isVip
    MarketingVideoAudience.UNKNOWN -> false
}
