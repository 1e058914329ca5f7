/*
 * A callback object that takes two Floats and does nothing when called.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

object KLineChartPreviewOnInitializedRange : (Float, Float) -> Unit {
    override fun invoke(first: Float, second: Float) {
    }
}
