package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.realtime

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Up, unchanged and down colours are chosen against referencePrice, the previous close. Only up
 * and down have fill settings.
 */
@Suppress("ConstPropertyName")
interface RealtimeReferencePrice {
    /** 是否要顯示昨日收盤價參考線 */
    var isDrawReferencePrice: Boolean

    /** 參考價位(昨收) */
    var referencePrice: Float

    /** 昨收漲時的顏色 */
    @get:ColorInt
    var priceGoUpColor: Int

    /** 昨收漲時的圖片,ignore when set null：ref [priceGoUpColor] */
    var priceGoUpFillDrawable: Drawable?

    /** 昨收漲時下方顏色漸變 */
    @get:ColorInt
    var priceGoUpFillColor: Int

    /** 昨收不動時的顏色 */
    @get:ColorInt
    var priceMaintainColor: Int

    /** 昨收跌時的顏色 */
    @get:ColorInt
    var priceGoDownColor: Int

    /** 昨收跌時的圖片,ignore when set null：ref [priceGoDownColor] */
    var priceGoDownFillDrawable: Drawable?

    /** 昨收跌時下方顏色漸變 */
    @get:ColorInt
    var priceGoDownFillColor: Int
}
