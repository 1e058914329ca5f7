/*
 * Flattens a video into a Room row by storing each Calendar as its millis. toVideo rebuilds the
 * video from the row with the same fields, so the secondary constructor and toVideo are the two
 * directions of one mapping.
 */
package com.privovio.community.source.local.video

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.video.CMoneyVideo
import java.util.Calendar
import java.util.Locale

/**
 * A cached video; times are in millis.
 */
@Entity(tableName = "videoposts")
data class VideoPostLocal(
    @PrimaryKey
    val id: Long,
    val title: String,
    val subTitle: String,
    val createTimeMillis: Long,
    val releaseTimeMillis: Long,
    val expiredTimeMillis: Long,
    val thumbnailUrl: String,
    val authorName: String,
    val viewCount: Int,
    val isVip: Boolean,
    val hasAuth: Boolean,
    val price: Double
) {
    constructor(video: CMoneyVideo) : this(
        video.id, video.title, video.subTitle, video.createTime.timeInMillis, video.releaseTime.timeInMillis,
        video.expiredTime.timeInMillis, video.thumbnailUrl, video.authorName, video.viewCount, video.isVip,
        video.hasAuth, video.price
    )

    fun toVideo(): CMoneyVideo = CMoneyVideo(
        id = id,
        title = title,
        subTitle = subTitle,
        createTime = createTimeMillis.toCalendar(),
        releaseTime = releaseTimeMillis.toCalendar(),
        expiredTime = expiredTimeMillis.toCalendar(),
        thumbnailUrl = thumbnailUrl,
        authorName = authorName,
        viewCount = viewCount,
        isVip = isVip,
        hasAuth = hasAuth,
        price = price
    )

    /**
     * Makes a new Calendar for each field in the TAIWAN locale and sets its instant. The stored
     * moment is kept exactly, while the Calendar takes the device's default time zone.
     */
    private fun Long.toCalendar(): Calendar = Calendar.getInstance(Locale.TAIWAN).also { it.timeInMillis = this }
}
