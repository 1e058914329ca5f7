/*
 * Fetches the marquee announcement once per call, with any failure returned inside the Result.
 */
package com.privovio.publicfeature.marquee

/**
 * 取得跑馬燈公告
 */
interface MarqueeAnnouncementUseCase {
    suspend fun getMarquee(): Result<MarqueeAnnouncement>
}
