package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

/**
 * Forwards total cost changes only while the field has focus.
 */
internal fun totalCostChangeCollector(
    isFocused: Boolean,
    onTotalCostChanged: (Double) -> Unit
): suspend (Double) -> Unit {
    // Focus is captured once here; unfocused collectors drop every cost value.
    return { value ->
        if (isFocused) {
            onTotalCostChanged(value)
        }
    }
}
