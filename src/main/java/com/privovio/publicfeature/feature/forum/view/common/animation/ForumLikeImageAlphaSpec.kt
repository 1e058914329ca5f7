/*
 * Gives the like image's alpha a two-second Float tween that starts fast and eases out slowly.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

/**
 * 按讚鍵圖片透明度規格
 */
internal object ForumLikeImageAlphaSpec {

    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<Float> {
        // Returned for every segment, so false-to-true and true-to-false both fade over 2000 ms.
        return tween(
            durationMillis = 2000,
            easing = LinearOutSlowInEasing
        )
    }
}
