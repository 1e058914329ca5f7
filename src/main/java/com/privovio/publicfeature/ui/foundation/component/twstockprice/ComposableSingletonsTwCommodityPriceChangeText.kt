/*
 * Renders fixed sample states of TwCommodityPriceChangeText. Each sample is a property holding a
 * composable lambda that composableLambdaInstance builds with its own integer key and with
 * tracking switched off. The samples change one input at a time: a listed stock at its limits and
 * inside them, an emerging stock with no limits, and no commodity at all. The properties share no
 * state and need no call order, and each is invoked with a Composer and an Int.
 */
package com.privovio.publicfeature.ui.foundation.component.twstockprice

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.model.commodity.EmergingStockCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity

// Preview content for TwCommodityPriceChangeText, exposed under the getter names other compiled code resolves.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TwCommodityPriceChangeTextKt` {
    //region Stock
    @get:JvmName("getLambda\$_395996982\$public_feature_ui_foundation_release")
    val `stock_up_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -395996982,
        false
    ) @Composable {
        // lastPrice 1100.0 equals riseLimit 1100.0, so this sample puts the price exactly on the
        // rise limit. Only the two at-limit samples pass contentPadding, and the rest use the
        // parameter's default.
        TwCommodityPriceChangeText(
            commodity = StockCommodity(
                id = "2330",
                name = "台積電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            lastPrice = 1100.0,
            priceChange = 10.0,
            riseLimit = 1100.0,
            fallLimit = 900.0,
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Each getter is pinned with JvmName so its JVM name stays fixed. The UNCHECKED_CAST
     * suppression on the object covers the cast to Function2 that ends each initializer.
     */
    @get:JvmName("getLambda\$_14459119\$public_feature_ui_foundation_release")
    val `stock_down_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -14459119,
        false
    ) @Composable {
        // This mirrors the rise case: lastPrice 900.0 equals fallLimit 900.0, with a negative
        // change of -10.0.
        TwCommodityPriceChangeText(
            commodity = StockCommodity(
                id = "2330",
                name = "台積電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            lastPrice = 900.0,
            priceChange = -10.0,
            riseLimit = 1100.0,
            fallLimit = 900.0,
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp)
        )
    } as Function2<Composer, Int, Unit>

    @get:JvmName("getLambda\$_846933773\$public_feature_ui_foundation_release")
    val `stock_up_small_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -846933773,
        false
    ) @Composable {
        // lastPrice 1050.0 lies strictly between fallLimit 900.0 and riseLimit 1100.0, which gives
        // a rising price that touches neither limit.
        TwCommodityPriceChangeText(
            commodity = StockCommodity(
                id = "2330",
                name = "台積電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            lastPrice = 1050.0,
            priceChange = 5.0,
            riseLimit = 1100.0,
            fallLimit = 900.0
        )
    } as Function2<Composer, Int, Unit>

    @get:JvmName("getLambda\$_758358747\$public_feature_ui_foundation_release")
    val `stock_down_small_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -758358747,
        false
    ) @Composable {
        // 950.0 is also inside 900.0 to 1100.0, here with a falling change of -5.0.
        TwCommodityPriceChangeText(
            commodity = StockCommodity(
                id = "2330",
                name = "台積電",
                type = StockCommodity.Type.Stock,
                market = StockCommodity.Market.Tse
            ),
            lastPrice = 950.0,
            priceChange = -5.0,
            riseLimit = 1100.0,
            fallLimit = 900.0
        )
    } as Function2<Composer, Int, Unit>
    //endregion

    //region EmergingStock
    @get:JvmName("getLambda\$_1198100646\$public_feature_ui_foundation_release")
    val `emerging_stock_up_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1198100646,
        false
    ) @Composable {
        // EmergingStockCommodity is built from id and name alone, and both limits are null, so
        // this sample has no limit to compare the price against.
        TwCommodityPriceChangeText(
            commodity = EmergingStockCommodity(id = "1234", name = "興櫃股"),
            lastPrice = 1050.0,
            priceChange = 50.0,
            riseLimit = null,
            fallLimit = null
        )
    } as Function2<Composer, Int, Unit>
    //endregion

    //region Null commodity
    @get:JvmName("getLambda\$_1267074374\$public_feature_ui_foundation_release")
    val `null_commodity_up_change`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1267074374,
        false
    ) @Composable {
        // The limits are the same as in the listed-stock samples, so the null commodity is the
        // only input that changes.
        TwCommodityPriceChangeText(
            commodity = null,
            lastPrice = 1050.0,
            priceChange = 5.0,
            riseLimit = 1100.0,
            fallLimit = 900.0
        )
    } as Function2<Composer, Int, Unit>
    //endregion
}
