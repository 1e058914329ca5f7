/*
 * Defines two composable lambdas that render IndexCommonCalculationView from fixed numbers at 50dp
 * height on the ColorFF252525 background. One is for the Index type and one for Futures, and
 * neither holds state or takes input.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

val calculationViewIndex: @Composable () -> Unit = {
    IndexCommonCalculationView(
        change = 145.14,
        changePercentage = -0.59,
        yesterdayClose = -0.4,
        modifier = Modifier
            .height(50.dp)
            .background(ColorFF252525),
        viewType = IndexQuotationBoardDataType.Index,
    )
}

/**
 * Unlike the Index lambda, changePercentage and yesterdayClose are positive here, so the pair
 * covers both signs.
 */
val calculationViewFutures: @Composable () -> Unit = {
    IndexCommonCalculationView(
        change = 149.14,
        changePercentage = 0.61,
        yesterdayClose = 0.4,
        modifier = Modifier
            .height(50.dp)
            .background(ColorFF252525),
        viewType = IndexQuotationBoardDataType.Futures,
    )
}
