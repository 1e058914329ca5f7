/*
 * Defines two composable lambdas that render IndexQuotationBoardView at 70dp height and full width
 * on the ColorFF252525 background, each fed a fixed IndexQuotationBoardUiState. The two states
 * share every price, volume and time value and differ only in clearLine and viewType. Any visual
 * difference between them therefore comes from those two fields.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

import java.util.Calendar

/**
 * The sample prices keep low <= price <= high (145.01 <= 145.14 <= 145.69), with open equal to
 * high.
 */
val quotationBoardViewIndex: @Composable () -> Unit = {
    IndexQuotationBoardView(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(ColorFF252525),
        data = IndexQuotationBoardUiState(
            open = 145.69,
            high = 145.69,
            low = 145.01,
            price = 145.14,
            priceChangePercentage = -0.59,
            priceChange = -0.40,
            dataTime = Calendar.getInstance().apply {
                // Setting timeInMillis after getInstance replaces the current clock reading, so
                // the shown time is the same on every run. The volume lambdas differ here, since
                // they keep getTaiwanTime's time of day.
                timeInMillis = 1729559265000L
            },
            yesterdayVolume = 15016732000.0,
            todayVolume = 17324000.0,
            clearLine = false,
            viewType = IndexQuotationBoardDataType.Index
        )
    )
}

val quotationBoardViewFutures: @Composable () -> Unit = {
    IndexQuotationBoardView(
        modifier = Modifier
            .height(70.dp)
            .fillMaxWidth()
            .background(ColorFF252525),
        data = IndexQuotationBoardUiState(
            open = 145.69,
            high = 145.69,
            low = 145.01,
            price = 145.14,
            priceChangePercentage = -0.59,
            priceChange = -0.40,
            dataTime = Calendar.getInstance().apply {
                timeInMillis = 1729559265000L
            },
            yesterdayVolume = 15016732000.0,
            todayVolume = 17324000.0,
            clearLine = true,
            viewType = IndexQuotationBoardDataType.Futures
        )
    )
}
