/*
 * Renders a fixed-height block for a pocket order screen, with the commodity's quote on top and
 * its status below. The composable copies the price, change, change rate, volume, limit prices and
 * transaction state from the commodity overview into the quote view. It passes the margin/short
 * quota, flags and optional alert status unchanged to the status view. Two previews render it, one
 * with sample data and one with empty data.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import java.math.BigDecimal
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.feature.order.component.OrderCommodityStatus
import com.privovio.publicfeature.order.feature.order.component.OrderQuoteView
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * stockAlertStatus may be null, and it is handed on as null to OrderCommodityStatus.
 */
@Composable
fun PocketOrderQuoteAndStatusField(
  commodityOverview: CommodityOverview,
  marginShortQuota: MarginShortQuota,
  commodityFlag: CommodityFlag,
  stockAlertStatus: StockAlertStatus?,
  modifier: Modifier = Modifier
) {
  // The height is fixed at 60dp and includes the 4dp vertical padding, leaving 52dp for both rows,
  // which stack from the top.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .height(60.dp)
      .padding(vertical = 4.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    //報價
    OrderQuoteView(
      price = commodityOverview.price,
      priceChange = commodityOverview.priceChange,
      priceChangeRate = commodityOverview.priceChangeRate,
      tickVolume = commodityOverview.volume,
      limitUp = commodityOverview.limitUp,
      limitDown = commodityOverview.limitDown,
      orderBookTransactionState = commodityOverview.transactionState
    )
    //狀態
    OrderCommodityStatus(
      marginShortQuota = marginShortQuota,
      commodityFlag = commodityFlag,
      stockAlertStatus = stockAlertStatus
    )
  }
}

@Preview
@Composable
private fun PocketOrderQuoteAndStatusFieldPreview() {
  PublicFeatureTheme {
    // Starts from CommodityOverview.EMPTY and overrides only the change (2.5) and change rate
    // (0.5), so the quote shows non-zero change values, with an Attention alert.
    PocketOrderQuoteAndStatusField(
      commodityOverview = CommodityOverview.EMPTY.copy(
        priceChange = BigDecimal("2.5"),
        priceChangeRate = BigDecimal("0.5")
      ),
      commodityFlag = previewCommodityFlag,
      marginShortQuota = MarginShortQuota.EMPTY,
      stockAlertStatus = StockAlertStatus.Attention
    )
  }
}

@Preview
@Composable
private fun PocketOrderQuoteAndStatusFieldEmptyPreview() {
  PublicFeatureTheme {
    // All-empty data plus a null alert status previews the block without an alert.
    PocketOrderQuoteAndStatusField(
      commodityOverview = CommodityOverview.EMPTY,
      commodityFlag = previewCommodityFlag,
      marginShortQuota = MarginShortQuota.EMPTY,
      stockAlertStatus = null
    )
  }
}

/**
 * One flag set is shared by both previews, with every flag set to None.
 */
private val previewCommodityFlag = CommodityFlag(
  warningFlag = CommodityFlag.WarningFlag.None,
  dayTradeFlag = CommodityFlag.DayTradeFlag.None,
  shortSalePriceLimitFlag = CommodityFlag.ShortSalePriceLimitFlag.None
)
