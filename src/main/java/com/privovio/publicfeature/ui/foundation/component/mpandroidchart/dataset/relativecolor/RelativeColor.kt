/*
 * Declares a switch plus three color-int settings, one each for a value that is greater than,
 * equal to, or less than the one before it.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.relativecolor

import androidx.annotation.ColorInt

@Suppress("ConstPropertyName")
interface RelativeColor {
    /** 是否要顯示與前一根數值比較顏色的線 */
    var isDrawRelativeColor: Boolean

    /** 比前面大時的顏色 */
    @get:ColorInt
    @setparam:ColorInt
    var greaterColor: Int

    /** 與前面一樣時的顏色 */
    @get:ColorInt
    @setparam:ColorInt
    var equalsColor: Int

    /** 比前面小時的顏色 */
    @get:ColorInt
    @setparam:ColorInt
    var lessColor: Int
}
