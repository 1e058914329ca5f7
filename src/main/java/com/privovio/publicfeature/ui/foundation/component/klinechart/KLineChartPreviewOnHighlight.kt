/*
 * A callback object that takes a nullable Float and does nothing when called.
 */
package com.privovio.publicfeature.ui.foundation.component.klinechart

object KLineChartPreviewOnHighlight : (Float?) -> Unit {
    override fun invoke(value: Float?) {
    }
}
