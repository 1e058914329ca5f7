/*
 * Provides two sample renders of IndexQuotationBoardView. Each is a composable lambda that builds
 * a complete IndexQuotationBoardUiState from literal prices, change, trade value, volume and time,
 * then hands it to the view with a 70.dp, full-width, ColorFF252525 modifier. The view gets all of
 * its data through that single state object. The two samples differ only in the expanded flag and
 * the type, so they show the board collapsed with index data and expanded with futures data.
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
 * No state is kept between renders, because each lambda constructs a new Calendar and a new
 * IndexQuotationBoardUiState every time it runs.
 */
internal object `ComposableSingletons$IndexQuotationBoardViewKt` {
    /**
     * Sample content of [IndexQuotationBoardView], collapsed, with index data
     */
    internal val `lambda$-1744715571`: @Composable () -> Unit = {
        val date = Calendar.getInstance().apply {
            // A fixed epoch-millisecond value keeps the sample instant repeatable.
            // Calendar.getInstance uses the device's default time zone and locale, so the fields
            // read from this Calendar can still differ between machines.
            timeInMillis = 1729559265000L
        }

        IndexQuotationBoardView(
            uiState = IndexQuotationBoardUiState(
                current = 145.69,
                open = 145.69,
                low = 145.01,
                yesterdayPrice = 145.14,
                change = -0.59,
                changePercent = -0.40,
                time = date,
                tradeValue = 15016732000.0,
                volume = 17324000.0,
                expanded = false,
                type = IndexQuotationBoardDataType.Index
            ), modifier = Modifier
                .height(70.dp)
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }

    /**
     * Sample content of [IndexQuotationBoardView], expanded, with futures data
     */
    internal val `lambda$-972879409`: @Composable () -> Unit = {
        val date = Calendar.getInstance().apply {
            // This is the same epoch value as the collapsed sample, so both samples carry the same
            // instant and any difference between them comes only from expanded and type.
            timeInMillis = 1729559265000L
        }
        IndexQuotationBoardView(
            uiState = IndexQuotationBoardUiState(
                current = 145.69,
                open = 145.69,
                low = 145.01,
                yesterdayPrice = 145.14,
                change = -0.59,
                changePercent = -0.40,
                time = date,
                tradeValue = 15016732000.0,
                volume = 17324000.0,
                expanded = true,
                type = IndexQuotationBoardDataType.Futures
            ), modifier = Modifier
                .height(70.dp)
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }
}
