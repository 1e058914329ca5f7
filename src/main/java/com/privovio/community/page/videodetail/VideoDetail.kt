/*
 * Models a video as a parcelable sealed type, with one case keyed by a String id and the other by
 * a Long id.
 */
package com.privovio.community.page.videodetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, a when over it can cover both cases without an else branch.
 */
sealed class VideoDetail : Parcelable {

    /**
     * Youtube 影片
     */
    @Parcelize
    data class YoutubeVideo(val id: String) : VideoDetail()

    /**
     * 官方影音
     */
    @Parcelize
    data class CMoneyVideo(val id: Long) : VideoDetail()
}
