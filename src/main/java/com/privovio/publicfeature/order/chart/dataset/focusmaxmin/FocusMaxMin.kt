/*
 * Flags, colors and text size for marking a data set's maximum and minimum.
 */
package com.privovio.publicfeature.order.chart.dataset.focusmaxmin

interface FocusMaxMin {
    var isDrawFocus : Boolean
    var isDrawFocusMax : Boolean
    var isDrawFocusMin : Boolean

    var focusMinTextColor : Int
    var focusMaxTextColor : Int
    var focusTextSize : Float
}
