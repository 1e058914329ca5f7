/*
 * Gives the like image's offset a two-second IntOffset tween, matching the alpha spec's duration
 * and easing so movement and fade finish together when started together.
 */
package com.privovio.publicfeature.feature.forum.view.common.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset

/**
 * 位移規格
 */
internal object ForumLikeImageOffsetSpec {

    @Composable
    operator fun invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<IntOffset> {
        // Returned for every segment; the IntOffset values in between are whole pixels.
        return tween(
            durationMillis = 2000,
            easing = LinearOutSlowInEasing,
        )
    }
}
