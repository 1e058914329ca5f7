/*
 * Holds two fixed sample calls to IndexCommonCalculationView, each a composable lambda kept in a
 * field of one object, so the futures and index styles can be drawn without live quote data. Each
 * sample passes current, change and changePercent as literal numbers plus a type, and both use the
 * same 50.dp height and ColorFF252525 background.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * The object keeps no state of its own. Its fields are lambdas created once, so every render of a
 * sample draws the same positive futures figures or negative index figures.
 */
internal object `ComposableSingletons$IndexCommonCalculationViewKt` {
    /**
     * Sample content of [IndexCommonCalculationView] with futures data
     */
    internal val `lambda$1214020997`: @Composable () -> Unit = {
        IndexCommonCalculationView(
            current = 149.14,
            change = 0.61,
            changePercent = 0.40,
            type = IndexQuotationBoardDataType.Futures,
            modifier = Modifier
                .height(50.dp)
                .background(color = ColorFF252525)
        )
    }

    /**
     * Sample content of [IndexCommonCalculationView] with index data
     */
    internal val `lambda$-910805362`: @Composable () -> Unit = {
        IndexCommonCalculationView(
            current = 145.14,
            change = -0.59,
            changePercent = -0.40,
            type = IndexQuotationBoardDataType.Index,
            modifier = Modifier
                .height(50.dp)
                .background(color = ColorFF252525)
        )
    }
}
