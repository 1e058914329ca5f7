/*
 * Holds one composable lambda that shows InternationalMarketQuotationView with three fixed sample
 * numbers, in a row 70 dp tall on the ColorFF1E1E1E background.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * The property of an object is created once, so every caller shares the same lambda.
 */
internal object InternationalMarketQuotationViewSamples {
    // Sample quotation shown on a dark background
    val quotationOnDarkBackground: @Composable () -> Unit = {
        InternationalMarketQuotationView(
            38998.01,
            38.84,
            0.1,
            Modifier.height(70.dp).background(color = ColorFF1E1E1E)
        )
    }
}
