/*
 * Declares the mutable styling a dataset exposes for highlight labels: an x-axis label and left
 * and right axis labels, each with its own switch, text size and colors, plus a shared corner
 * radius and padding.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.highlight

interface HighlightLabel {

    var isDrawLabel: Boolean

    var xLabelBackgroundColor: Int

    var xLabelTextColor: Int

    var xLabelOffsetInDP: Int

    var isDrawXAxisLabel: Boolean

    var xLabelTextSize: Float

    var rightLabelTextSize: Float

    var leftLabelTextSize: Float

    var isDrawAxisRightLabel: Boolean

    var isDrawAxisLeftLabel: Boolean

    var labelBackgroundCornerRadius: Float

    var labelBackgroundPaddingHorizontal: Float

    var labelBackgroundPaddingVertical: Float

    var rightLabelBackgroundColor: Int

    var leftLabelBackgroundColor: Int

    var rightLabelTextColor: Int

    var leftLabelTextColor: Int
}
