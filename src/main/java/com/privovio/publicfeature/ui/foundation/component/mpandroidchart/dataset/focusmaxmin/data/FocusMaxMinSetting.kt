/*
 * Groups focus drawing options with defaults, so callers name only what differs; only the text
 * color can be reassigned after construction.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data

import android.graphics.Color

data class FocusMaxMinSetting(
    val isDrawFocusMaxMin: Boolean = false,
    val isDrawFocusBackground: Boolean = false,
    val isDrawFocusLine: Boolean = false,
    val focusBackgroundColor: Int = 0,
    val focusLineColor: Int = Color.WHITE,
    var focusTextColor: Int = Color.WHITE,
    val focusTextSize: Float = 11f,
    val isDrawFocusBeside: Boolean = false,
    val focusLabelOverride: String? = null
)
