package com.privovio.community.style.forum.post.footer

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.integration.R
import kotlinx.parcelize.Parcelize

/**
 * The style that used to control post footer style.
 *
 * @param likeIcon post footer view like icon
 * @param likeNonActiveColor post footer view like inactive color
 * @param likeActiveColor post footer view like active color
 * @param discussIcon post footer view discuss icon
 * @param discussNonActiveColor post footer view discuss inactive color
 * @param discussActiveColor post footer view discuss active color
 * @param shareIcon post footer view share icon
 * @param shareIconTintColor post footer view share icon color
 * @param nonBookmarkIcon bookmark inactive icon
 * @param bookmarkIcon bookmark active icon
 */
@Parcelize
data class PostFooterStyle(
    @DrawableRes
    val likeIcon: Int = R.drawable.community_ic_post_like,
    @ColorRes
    val likeNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @ColorRes
    val likeActiveColor: Int = R.color.community_wordlight,
    @DrawableRes
    val discussIcon: Int = R.drawable.community_ic_post_discuss,
    @ColorRes
    val discussNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @ColorRes
    val discussActiveColor: Int = R.color.community_wordlight,
    @DrawableRes
    val shareIcon: Int = R.drawable.community_ic_post_share,
    @ColorRes
    val shareIconTintColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @DrawableRes
    val nonBookmarkIcon: Int = R.drawable.community_ic_post_non_bookmark,
    @DrawableRes
    val bookmarkIcon: Int = R.drawable.community_ic_post_bookmark,
    /**
     * Show bookmark option or not.
     */
    val showBookmarkOption: Boolean = false
) : Parcelable
