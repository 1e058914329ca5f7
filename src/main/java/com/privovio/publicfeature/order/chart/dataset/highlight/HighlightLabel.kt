/*
 * Settings for the text labels shown at a crosshair selection: one master switch, switches for the
 * X, left and right axis labels, and background color, text color and size for each of those three
 * labels.
 */
package com.privovio.publicfeature.order.chart.dataset.highlight

/**
 * 十字線選取 的文字 標籤
 */
interface HighlightLabel {
    ///////////////////////////////////////////////////////////////draw
    var isDrawLabel : Boolean
    var isDrawXAxisLabel : Boolean
    var isDrawAxisLeftLabel : Boolean
    var isDrawAxisRightLabel : Boolean
    ///////////////////////////////////////////////////////////////left
    var leftLabelBackgroundColor : Int
    var leftLabelTextColor : Int
    var leftLabelTextSize : Float
    ///////////////////////////////////////////////////////////////right
    var rightLabelBackgroundColor : Int
    var rightLabelTextColor : Int
    var rightLabelTextSize : Float
    ///////////////////////////////////////////////////////////////x
    var xLabelBackgroundColor : Int
    var xLabelTextColor : Int
    var xLabelTextSize : Float

}
