/*
 * Styles a forum promotion card with a background color, a content text color and a nested post
 * header style.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import com.privovio.community.style.forum.post.header.PostHeaderStyle
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * The nested headerStyle must be a type that Parcelize can write.
 */
@Parcelize
data class ForumPromotionCardStyle(
    val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: PostHeaderStyle = PostHeaderStyle(),
    val contentTextColor: Int = R.color.community_wordlight
) : Parcelable
