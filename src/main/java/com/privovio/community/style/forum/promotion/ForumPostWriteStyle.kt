/*
 * Groups the color and drawable resource IDs for a forum's post-writing entry area.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * Callers can override any default by name, and the fields they leave out keep their defaults.
 */
@Parcelize
data class ForumPostWriteStyle(
    val backgroundColor: Int = R.color.community_cardbg,
    val hintTextColor: Int = R.color.community_wordlight,
    val editSpaceBackground: Int = R.drawable.community_shape_forum_header_user_post_background,
    val postWriteIcon: Int = R.drawable.community_ic_forum_post_write
) : Parcelable
