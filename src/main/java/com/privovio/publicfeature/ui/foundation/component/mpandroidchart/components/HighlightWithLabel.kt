package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.components

/**
 * To make a Highlight
 * whether it needs to show label
 */
interface HighlightWithLabel {
    /**
     * Each axis has its own flag, so labels can be shown on any combination of axes.
     */
    var isXAxisWithLabel: Boolean
    var isAxisLeftWithLabel: Boolean
    var isAxisRightWithLabel: Boolean
    var labelTextSize: Float
    var labelTextColor: Int
    var labelBackgroundColor: Int
}
