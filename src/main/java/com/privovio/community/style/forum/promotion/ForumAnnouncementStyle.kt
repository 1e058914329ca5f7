/*
 * Groups the color and drawable resource IDs used to style a forum announcement row.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * Every field holds a resource ID rather than a resolved color or drawable, and Parcelable lets
 * the style travel in a Bundle.
 */
@Parcelize
data class ForumAnnouncementStyle(
    val backgroundColor: Int = R.color.community_forum_page_header_announcement_backgroundColor,
    val announcementImage: Int = R.drawable.community_ic_forum_header_announcement,
    val announcementTextColor: Int = R.color.community_wordlight,
    val goToAnnouncementImage: Int = R.drawable.community_ic_announcement_next
) : Parcelable
