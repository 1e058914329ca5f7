/*
 * Groups the like count, screen position and author avatar that one like animation needs.
 */
package com.privovio.publicfeature.feature.forum.model.animation

import androidx.compose.ui.geometry.Offset

data class LikeAnimationProperty(
    val likeCount: Int,
    val position: Offset,
    val authorAvatar: String
)
