/*
 * Draws one quotation-board row for an index from a single IndexQuotationBoardUiState. A
 * fixed-width left block holds an optional virtual-commodity tag, a candlestick built from the
 * open, high, low and close prices, and a price-change view. The volume view follows it on the
 * right. Each child gets only the state fields it needs, and dataType goes to both text views. Two
 * previews render the row with sample data, one of them with a null totalPrice.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import java.util.Calendar
import com.privovio.publicfeature.ui.foundation.component.quotationboard.common.Candlestick
import com.privovio.publicfeature.ui.foundation.component.quotationboard.common.VirtualCommodityTagView
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 報價板-指數 市集的基本資料View
 *
 * @param uiState 整个画面的UI
 * @param modifier Modifier
 */
@Composable
fun IndexQuotationBoardView(
    uiState: IndexQuotationBoardUiState,
    modifier: Modifier = Modifier
) {
    // The outer Row sets no arrangement, so the volume view sits directly after the 252dp block,
    // inside 12dp start and 24dp end padding.
    Row(
        modifier = modifier.padding(start = 12.dp, end = 24.dp, top = 2.dp, bottom = 2.dp)
    ) {
        // The fixed 252dp width keeps the volume column at the same x position whether or not the
        // tag is shown. spacedBy adds 8dp only between children that are present, so a hidden tag
        // leaves no extra gap.
        Row(
            modifier = Modifier.width(252.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The tag is composed only when isVirtualCommodity is true. fillMaxHeight stretches it
            // to the height of the row.
            if (uiState.isVirtualCommodity) {
                VirtualCommodityTagView(modifier = Modifier.fillMaxHeight())
            }
            // A fixed candle size of 15 by 35 keeps every row's candle the same size, whatever the
            // price range.
            Candlestick(
                openingPrice = uiState.openingPrice,
                highestPrice = uiState.highestPrice,
                lowestPrice = uiState.lowestPrice,
                closePrice = uiState.closePrice,
                candleWidth = 15,
                candleHeight = 35
            )
            IndexCommonCalculationView(
                modifier = Modifier.fillMaxHeight(),
                closePrice = uiState.closePrice,
                priceChanged = uiState.priceChanged,
                priceQuoteChanged = uiState.priceQuoteChanged,
                dataType = uiState.dataType
            )
        }
        // totalPrice is passed on as dealAmount, and accumulationTotalPrice is passed on as
        // totalVolume.
        IndexCommonVolumeView(
            modifier = Modifier.fillMaxHeight(),
            tradeDate = uiState.tradeDate,
            dealAmount = uiState.totalPrice,
            totalVolume = uiState.accumulationTotalPrice,
            dataType = uiState.dataType
        )
    }
}

/**
 * Calendar.getInstance() uses the current time, so the trade date shown in the preview changes
 * with each render.
 */
@Preview
@Composable
private fun IndexQuotationBoardViewWithIndexItemPreview() {
    // PublicFeatureTheme wraps the view so its children can read the feature's theme values in the
    // preview.
    PublicFeatureTheme {
        IndexQuotationBoardView(
            uiState = IndexQuotationBoardUiState(
                tradeDate = Calendar.getInstance(),
                openingPrice = 2.00,
                highestPrice = 35.15,
                lowestPrice = 0.71,
                closePrice = 5.68,
                totalPrice = 56.18,
                priceChanged = 5.68,
                priceQuoteChanged = 1.15,
                accumulationTotalPrice = 53.06,
                isVirtualCommodity = false,
                dataType = IndexQuotationBoardDataType.Index,
            )
        )
    }
}

/**
 * This preview matches the one above except that totalPrice is null, which shows the volume view
 * with no deal amount.
 */
@Preview
@Composable
private fun IndexQuotationBoardViewWithFuturesItemPreview() {
    PublicFeatureTheme {
        IndexQuotationBoardView(
            uiState = IndexQuotationBoardUiState(
                tradeDate = Calendar.getInstance(),
                openingPrice = 2.00,
                highestPrice = 35.15,
                lowestPrice = 0.71,
                closePrice = 5.68,
                totalPrice = null,
                priceChanged = 5.68,
                priceQuoteChanged = 1.15,
                accumulationTotalPrice = 53.06,
                isVirtualCommodity = false,
                dataType = IndexQuotationBoardDataType.Index,
            )
        )
    }
}
