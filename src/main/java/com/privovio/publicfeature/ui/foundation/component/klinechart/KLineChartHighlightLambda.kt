/*
 * Wraps a nullable-float callback in a function object that forwards each value, null included,
 * unchanged.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

internal class KLineChartHighlightLambda(
    private val onHighlight: (Float?) -> Unit
) : (Float?) -> Unit {
    override fun invoke(value: Float?) {
        onHighlight(value)
    }
}
