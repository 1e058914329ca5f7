/*
 * Turns two kinds of backend media records into one immutable video model with calendar
 * timestamps. Builder has two build overloads. The overload for app media lists needs nearly every
 * source field. The overload for bought media fills fields that record lacks with fixed values.
 * Both overloads convert second-based timestamps through a private extension.
 */
package com.privovio.community.variable.video

import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

data class CMoneyVideo(
    val id: Long,
    val title: String,
    val subTitle: String,
    val createTime: Calendar,
    val releaseTime: Calendar,
    val expiredTime: Calendar,
    val thumbnailUrl: String,
    val authorName: String,
    val viewCount: Int,
    val isVip: Boolean,
    val hasAuth: Boolean,
    val price: Double
) {
    /**
     * True only when price is exactly 0.0, so a list entry with a null price and every bought
     * entry count as free.
     */
    val isFree = price == 0.0

    class Builder {
        /**
         * Returns null when the input is null or any required field is null; each `return null`
         * inside `let` exits build itself, not just the lambda. Only price is optional and falls
         * back to 0.0.
         */
        fun build(videoInfo: VideoInfo?): CMoneyVideo? {
            return videoInfo?.let {
                CMoneyVideo(
                    id = it.id ?: return null,
                    title = it.title ?: return null,
                    subTitle = it.subtitle ?: return null,
                    createTime = it.startTime?.timeSecondToCal() ?: return null,
                    releaseTime = it.releaseTimeMills?.timeSecondToCal() ?: return null,
                    expiredTime = it.expireTime?.timeSecondToCal() ?: return null,
                    thumbnailUrl = it.previewImageUrl ?: return null,
                    authorName = it.authorName ?: return null,
                    viewCount = it.viewCount ?: return null,
                    isVip = it.isVIP ?: return null,
                    hasAuth = it.hasAuth ?: return null,
                    price = it.price ?: 0.0
                )
            }
        }

        /**
         * Bought entries always come out as VIP, authorized and free, with a blank subtitle and
         * author and zero views.
         */
        fun build(videoInfo: BoughtMediaListInfo?): CMoneyVideo? {
            return videoInfo?.let {
                CMoneyVideo(
                    id = it.id ?: return null,
                    title = it.title ?: return null,
                    subTitle = "",
                    createTime = it.startTime?.timeSecondToCal() ?: return null,
                    // Bought media has no separate release time; the start time is used
                    releaseTime = it.startTime?.timeSecondToCal() ?: return null,
                    expiredTime = it.expireTime?.timeSecondToCal() ?: return null,
                    thumbnailUrl = it.previewImageUrl ?: return null,
                    authorName = "",
                    viewCount = 0,
                    isVip = true,
                    hasAuth = true,
                    price = 0.0
                )
            }
        }

        /**
         * Reads the receiver as epoch seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms; the
         * locale sets calendar conventions, not the time zone.
         */
        private fun Long.timeSecondToCal(): Calendar {
            return Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = TimeUnit.SECONDS.toMillis(this@timeSecondToCal)
            }
        }
    }
}
