/*
 * Names the two kinds of bottom date label, year or month.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.xlabelrenderer

internal enum class LabelType {
    YEAR,
    MONTH
}
