package com.privovio.community.variable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 是否要顯示公告或推廣主題
 * @param isShowPostAnnouncement 是否顯示發文公告
 */
@Parcelize
data class ForumPageSelect(
    val isShowAnnouncement: Boolean = false,
    val isShowPromotions: Boolean = false,
    val isShowPostAnnouncement: Boolean = true
) : Parcelable
