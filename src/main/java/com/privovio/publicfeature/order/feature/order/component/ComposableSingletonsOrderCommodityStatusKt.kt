/*
 * Holds four fixed composable lambdas, each rendering OrderCommodityStatus with one preset mix of
 * margin/short quota, commodity flags and alert status. Each lambda is a stored value built once,
 * when the object is first used, and it calls only OrderCommodityStatus, so the lambdas share no
 * state and need no call order. The sets vary one input at a time: a Disposition alert with a
 * count, no alert, empty flags, and an empty quota.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.StockAlertStatus

@Suppress("All")
internal object ComposableSingletonsOrderCommodityStatusKt {
  /**
   * Full case: quota balances passed as the strings "60" and "90", warning stock, bidirectional
   * day trade, the no-limit short-sale flag, and a Disposition alert with stocksLeft 5.
   */
  internal val lambda_1555143632: @Composable () -> Unit = @Composable {
    OrderCommodityStatus(marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag =
        CommodityFlag(warningFlag = CommodityFlag.WarningFlag.WarningStock, dayTradeFlag =
        CommodityFlag.DayTradeFlag.Bidirectional, shortSalePriceLimitFlag =
        CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag), stockAlertStatus =
        StockAlertStatus.Disposition(
      matchingIntervalTimeInMinutes = 5) )

  }


  /**
   * Same quota and flags as above, but alertStatus is null, covering the no-alert path.
   */
  internal val lambda_1601883635: @Composable () -> Unit = @Composable {
    OrderCommodityStatus(marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag =
        CommodityFlag(warningFlag = CommodityFlag.WarningFlag.WarningStock, dayTradeFlag =
        CommodityFlag.DayTradeFlag.Bidirectional, shortSalePriceLimitFlag =
        CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag), stockAlertStatus =
        null )

  }


  /**
   * Flags become CommodityFlag.EMPTY, and the alert is Attention, which carries no count, unlike
   * Disposition.
   */
  internal val lambda_1771068252: @Composable () -> Unit = @Composable {
    OrderCommodityStatus(marginShortQuota = MarginShortQuota(marginTradeRatio = "60", shortSaleRatio = "90"),
        commodityFlag = CommodityFlag.EMPTY, stockAlertStatus = StockAlertStatus.Attention )

  }


  /**
   * Quota is MarginShortQuota.EMPTY, while flags stay set and Disposition has stocksLeft 20.
   */
  internal val lambda413510822: @Composable () -> Unit = @Composable {
    OrderCommodityStatus(marginShortQuota = MarginShortQuota.EMPTY, commodityFlag =
        CommodityFlag(warningFlag = CommodityFlag.WarningFlag.WarningStock, dayTradeFlag =
        CommodityFlag.DayTradeFlag.Bidirectional, shortSalePriceLimitFlag =
        CommodityFlag.ShortSalePriceLimitFlag.NoLimitMarketOpenPriceFlag), stockAlertStatus =
        StockAlertStatus.Disposition(matchingIntervalTimeInMinutes = 20) )

  }
}
