package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * Forwards average cost changes only while the field has focus.
 */
internal fun averageCostChangeCollector(
    isFocused: Boolean,
    onAverageCostChanged: (Double) -> Unit
): suspend (Double) -> Unit {
    // isFocused is fixed at creation; rebuild the collector when focus changes.
    return { averageCost ->
        if (isFocused) {
            onAverageCostChanged(averageCost)
        }
    }
}
