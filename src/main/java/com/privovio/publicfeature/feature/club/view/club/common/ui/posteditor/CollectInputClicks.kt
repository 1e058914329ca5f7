/*
 * Sends every interaction from the given source to an InteractionClickCollector, so each press
 * release runs the click callback.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.posteditor

import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectInputClicks(
    interactionSource: MutableInteractionSource,
    onInputClick: () -> Unit
) {
    // The interactions flow never completes, so this suspends until the calling coroutine is
    // cancelled.
    interactionSource.interactions.collect(InteractionClickCollector(onInputClick))
}
