package com.privovio.community.style.forum.post.header

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * The style that used to control post header style.
 *
 * @param nameTextColor user name text color
 * @param rankingIconTintColor user ranking icon tint color
 * @param rankingTextColor user ranking text color
 * @param timeTextColor post time text color
 * @param moreActionIcon more action icon
 * @param moreActionIconTintColor more action icon color
 */
@Parcelize
data class PostHeaderStyle(
    @ColorRes
    val nameTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val rankingIconTintColor: Int = R.color.community_wordlight,
    @ColorRes
    val rankingTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val timeTextColor: Int = R.color.community_wordlight,
    @DrawableRes
    val moreActionIcon: Int = R.drawable.community_ic_more_horiz_white_24dp,
    @ColorRes
    val moreActionIconTintColor: Int = R.color.community_more
) : Parcelable
