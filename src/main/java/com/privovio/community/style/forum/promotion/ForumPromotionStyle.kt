/*
 * Combines the announcement, promotion card and post-write styles with a section background color
 * into one Parcelable style tree.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * copy() can replace one nested style while the others keep their current values.
 */
@Parcelize
data class ForumPromotionStyle(
    val backgroundColor: Int = R.color.community_forum_page_header_promotion_backgroundColor,
    val announcementStyle: ForumAnnouncementStyle = ForumAnnouncementStyle(),
    val cardStyle: ForumPromotionCardStyle = ForumPromotionCardStyle(),
    val postWriteStyle: ForumPostWriteStyle = ForumPostWriteStyle()
) : Parcelable
