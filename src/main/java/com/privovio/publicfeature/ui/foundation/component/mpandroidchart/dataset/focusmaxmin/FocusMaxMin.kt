/*
 * Declares the focus state a chart dataset exposes: one on/off switch plus separate settings for
 * its maximum and minimum.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin

import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting

interface FocusMaxMin {

    var isDrawFocus: Boolean

    var focusMaxSetting: FocusMaxMinSetting

    var focusMinSetting: FocusMaxMinSetting
}
