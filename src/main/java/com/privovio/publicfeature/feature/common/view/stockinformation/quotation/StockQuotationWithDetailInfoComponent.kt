/*
 * Renders a horizontal stock quotation panel from a delegate model: it collects the model's
 * quotation state with lifecycle awareness, asks the model to load detail for the given stock id
 * while the composable is in composition, and lays out price, volume and attribute rows from that
 * state. initStockDetail runs on entering composition and again whenever stockId changes, with
 * cancelStockDetail running first for the previous id and also on leaving composition. The
 * quotation row and the right-hand column split the row's free width equally, and a fixed trailing
 * spacer sits after them.
 */
package com.privovio.publicfeature.feature.common.view.stockinformation.quotation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.domain.extension.isTwHitPriceLimit
import com.privovio.publicfeature.feature.common.view.stockinformation.quotation.data.StockQuotationWithDetailInfoParams
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.EtfAttributeRow
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.StockAttributeRow
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.StockQuotationRow
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.volume.StockVolumeRow

/**
 * The stock quotation with detail compose component
 *
 * @param params [StockQuotationWithDetailInfoParams]
 * @param model [StockQuotationWithDetailInfoModelDelegate]
 * @param modifier
 */
@Composable
fun StockQuotationWithDetailInfoComponent(
    params: StockQuotationWithDetailInfoParams,
    model: StockQuotationWithDetailInfoModelDelegate,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes
    // this function with fresh realtime data and detail.
    val stockQuotationUiState by model.stockQuotationBarUiState.collectAsStateWithLifecycle()
    val stockRealtimeData = stockQuotationUiState.stockRealtimeData
    // Because the effect is keyed on stockId, a new id first runs onDispose to cancel the old
    // detail and then calls initStockDetail with the new id, so the two calls always alternate.
    DisposableEffect(key1 = params.stockId) {
        model.initStockDetail(params.stockId)
        onDispose {
            model.cancelStockDetail()
        }
    }
    val stockDetail = stockQuotationUiState.stockDetail
    Row(
        modifier = modifier.padding(
            horizontal = 8.dp
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val commodity = stockQuotationUiState.commodity
        // The limit check is recomputed only when the realtime data or the commodity changes by
        // equality. Close price, limit up and limit down all come from the same realtime snapshot,
        // so they stay consistent with each other.
        val isHitPriceLimit = remember(
            stockRealtimeData,
            commodity
        ) {
            isTwHitPriceLimit(
                commodity = commodity,
                closePrice = stockRealtimeData.closePrice,
                limitUp = stockRealtimeData.limitUp,
                limitDown = stockRealtimeData.limitDown
            )
        }
        // Both this row and the column use weight 169, so they split the width left after the
        // unweighted spacer and the padding. For example, a 362dp row minus 16dp of horizontal
        // padding and the 24dp spacer leaves 322dp, which gives each side 161dp.
        StockQuotationRow(
            delegateOpenPrice = stockRealtimeData.openPrice,
            delegateHighestPrice = stockRealtimeData.highestPrice,
            delegateLowestPrice = stockRealtimeData.lowestPrice,
            delegatePrice = stockRealtimeData.closePrice,
            delegatePriceChanged = stockRealtimeData.priceChanged,
            delegatePriceChangedPercent = stockRealtimeData.priceQuoteChanged,
            delegateHitPriceLimit = isHitPriceLimit,
            delegateStockTradeStatus = stockQuotationUiState.stockTradeStatus,
            delegateStockMarketTradingType = stockQuotationUiState.stockMarketTradingType,
            delegateStockDetail = stockDetail,
            modifier = Modifier.weight(
                weight = 169f
            )
        )
        Column(
            modifier = Modifier
                .weight(
                    weight = 169f
                )
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The volume row and the attribute row each have weight 1, so they share the column's
            // height equally after the 4dp gap and the vertical padding.
            StockVolumeRow(
                dataTotalVolume = stockRealtimeData.totalVolume,
                dataTradeAmount = stockRealtimeData.dealAmount,
                dataRatio = stockQuotationUiState.totalRatio,
                dataEstimateRatio = stockRealtimeData.estimateRatio,
                stockMarketType = stockQuotationUiState.stockMarketTradingType,
                modifier = Modifier
                    .weight(
                        weight = 1f
                    )
            )
            // stockDetail is a local val, so each branch can read its subtype's fields through a
            // smart cast. This when is a statement with no else, so a value that matches neither
            // branch shows nothing below the volume row.
            when (stockDetail) {
                is StockDetail.Etf -> {
                    EtfAttributeRow(
                        delegateETFAttribute = stockDetail.etfAttribute,
                        delegateIsLeveragedProduct = stockDetail.isLeveragedCommodity,
                        delegateETFDividendType = stockDetail.etfDividendType,
                        modifier = Modifier
                            .weight(
                                weight = 1f
                            )
                    )
                }

                is StockDetail.Stock -> {
                    StockAttributeRow(
                        delegateStockTypes = stockDetail.stockStrategy,
                        modifier = Modifier
                            .weight(
                                weight = 1f
                            )
                    )
                }
            }
        }
        // The 24dp gap is measured before the weighted children, so it always takes its full width
        // out of the space the two halves share.
        Spacer(modifier = Modifier.width(width = 24.dp))
    }
}
