/*
 * Renders fixed sample states of TwCommodityPriceText. Each sample is a composable lambda that
 * composableLambdaInstance creates with its own key and with tracking switched off, cast to a
 * Function2 of Composer and Int. The cases match the change-text samples: a listed stock at both
 * limits and inside them, an emerging stock with null limits, and a null commodity. Each property
 * stands alone, with no shared state and no required call order.
 */
package com.privovio.publicfeature.ui.foundation.component.twstockprice

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity

// Preview content for TwCommodityPriceText, exposed under the getter names other compiled code resolves.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TwCommodityPriceTextKt` {
  //region Stock
  @get:JvmName("getLambda\$1991414250\$public_feature_ui_foundation_release")
  val `stock_up_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1991414250,
      false
  ) @Composable {
    // The previous price here is 1100.0 - 100.0 = 1000.0, and the limits 1100.0 and 900.0 sit
    // 100.0 on either side of it. lastPrice equals riseLimit, so the price is on the rise limit.
    TwCommodityPriceText(commodity = StockCommodity(id = "2330", name = "台積電",
            type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
        lastPrice = 1100.0,
        priceChange = 100.0,
        riseLimit = 1100.0,
        fallLimit = 900.0,
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp))
  } as Function2<Composer, Int, Unit>

  @get:JvmName("getLambda\$1763888497\$public_feature_ui_foundation_release")
  val `stock_down_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1763888497,
      false
  ) @Composable {
    // 900.0 + 100.0 gives the same previous price of 1000.0, and this time lastPrice equals
    // fallLimit.
    TwCommodityPriceText(commodity = StockCommodity(id = "2330", name = "台積電",
            type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
        lastPrice = 900.0,
        priceChange = -100.0,
        riseLimit = 1100.0,
        fallLimit = 900.0,
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp))
  } as Function2<Composer, Int, Unit>

  @get:JvmName("getLambda\$_483368909\$public_feature_ui_foundation_release")
  val `stock_up_small_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      -483368909,
      false
  ) @Composable {
    // lastPrice 1000.0 with a change of 5.0 sits inside 900.0 to 1100.0, so neither limit is
    // reached. Like the other in-range samples, it leaves contentPadding at its default.
    TwCommodityPriceText(commodity = StockCommodity(id = "2330", name = "台積電",
            type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
        lastPrice = 1000.0,
        priceChange = 5.0,
        riseLimit = 1100.0,
        fallLimit = 900.0)
  } as Function2<Composer, Int, Unit>

  @get:JvmName("getLambda\$660175333\$public_feature_ui_foundation_release")
  val `stock_down_small_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      660175333,
      false
  ) @Composable {
    // This uses the same lastPrice with a change of -5.0, so only the sign of the change differs
    // from the sample above.
    TwCommodityPriceText(commodity = StockCommodity(id = "2330", name = "台積電",
            type = StockCommodity.Type.Stock, market = StockCommodity.Market.Tse),
        lastPrice = 1000.0,
        priceChange = -5.0,
        riseLimit = 1100.0,
        fallLimit = 900.0)
  } as Function2<Composer, Int, Unit>
  //endregion

  //region EmergingStock
  @get:JvmName("getLambda\$119398522\$public_feature_ui_foundation_release")
  val `emerging_stock_up_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      119398522,
      false
  ) @Composable {
    // Both limits are null, which matches EmergingStockCommodity being built from only an id and a
    // name.
    TwCommodityPriceText(commodity = EmergingStockCommodity(id = "1234", name = "興櫃股"),
        lastPrice = 1000.0,
        priceChange = 50.0,
        riseLimit = null,
        fallLimit = null)
  } as Function2<Composer, Int, Unit>
  //endregion

  //region Null commodity
  @get:JvmName("getLambda\$1776645082\$public_feature_ui_foundation_release")
  val `null_commodity_up_price`: Function2<Composer, Int, Unit> = composableLambdaInstance(
      1776645082,
      false
  ) @Composable {
    // The numbers are the same as in the small rising stock sample, and setting commodity to null
    // is the only difference.
    TwCommodityPriceText(commodity = null,
        lastPrice = 1000.0,
        priceChange = 5.0,
        riseLimit = 1100.0,
        fallLimit = 900.0)
  } as Function2<Composer, Int, Unit>
  //endregion
}
