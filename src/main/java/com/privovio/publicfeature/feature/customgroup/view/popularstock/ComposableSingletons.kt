/*
 * Keeps composable lambdas as vals on singleton objects, so each one is built once and the same
 * instance is reused wherever it is passed. The nested object groups the lambdas for the
 * popular-stock view: one draws that view in its loaded state with fixed sample data, and the
 * other draws the done-button label.
 */
package com.privovio.publicfeature.feature.customgroup.view.popularstock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.popularstock.CustomGroupPopularStockItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.colorFF252525
import com.privovio.publicfeature.ui.foundation.theme.colorFFFFFFFF

object ComposableSingletons {
    
    object CustomGroupPopularStockViewKt {
        /**
         * The sample data has one rising, one falling and one unchanged price, with heat dropping
         * from 600 to 100 to 50; addingCustomGroupList holds only 2330, the first item's code, and
         * both click callbacks do nothing.
         */
        val lambda1352792006: @Composable () -> Unit = @Composable {
            // The view fills the available width over a dark background colour.
            CustomGroupPopularStockView(
                popularStocksResult = WorkingState.Loaded,
                popularStocks = listOf(
                    CustomGroupPopularStockItem(
                        id = 1,
                        stockName = "台積電",
                        stockCode = "2330",
                        heat = 600.0,
                        priceChange = 10.0,
                        priceChangePercentage = 1.69
                    ),
                    CustomGroupPopularStockItem(
                        id = 2,
                        stockName = "鴻海",
                        stockCode = "2317",
                        heat = 100.0,
                        priceChange = -2.0,
                        priceChangePercentage = -1.96
                    ),
                    CustomGroupPopularStockItem(
                        id = 3,
                        stockName = "台塑化",
                        stockCode = "6505",
                        heat = 50.0,
                        priceChange = 0.0,
                        priceChangePercentage = 0.0
                    )
                ),
                addingCustomGroupList = listOf("2330"),
                onStockItemClick = { stockCode -> },
                onDoneClick = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorFF252525)
            )
        }

        // Label of the done button
        val lambda1980310071: @Composable RowScope.() -> Unit = @Composable {
            // The RowScope receiver means this lambda can run only inside a row-based slot, such
            // as button content. A lineHeight of 1.2em scales with the font size: at size 16 the
            // line is 1.2 × 16 = 19.2 in the same unit.
            Text(
                text = stringResource(R.string.public_feature_feature_custom_group_popular_stocks_done),
                color = colorFFFFFFFF,
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}
