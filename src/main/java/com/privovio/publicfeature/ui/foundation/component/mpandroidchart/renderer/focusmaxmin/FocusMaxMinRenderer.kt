/*
 * Implementations receive every input on each call: the entry, whether it is the max, the setting,
 * the formatter and the transformer, so they keep no per-set state.
 */
package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.renderer.focusmaxmin

import android.graphics.Canvas
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Transformer
import com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.focusmaxmin.data.FocusMaxMinSetting

/**
 * Draws the label of a data set's highest or lowest entry.
 */
interface FocusMaxMinRenderer {
    /**
     * The canvas may be null, so an implementation has to handle that case.
     */
    fun drawFocusMaxMinValues(
        c: Canvas?,
        entry: Entry,
        isMaxValue: Boolean,
        setting: FocusMaxMinSetting,
        valueFormatter: ValueFormatter,
        transformer: Transformer
    )
}
