package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * Forwards total share changes only while the field has focus.
 */
internal fun totalShareChangeCollector(
    isFocused: Boolean,
    onTotalShareChanged: (Long) -> Unit
): suspend (Long) -> Unit {
    // Focus is captured once here; unfocused collectors drop every share count.
    return { shares ->
        if (isFocused) {
            onTotalShareChanged(shares)
        }
    }
}
