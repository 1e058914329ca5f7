/*
 * Two composable lambdas render PocketFlashOrderFunctionButtons with all five callbacks passed
 * positionally as no-ops. The first supplies a commodity built from a code, a name and a TSE stock
 * market type. The second supplies Commodity.EMPTY, so the buttons also show up with an empty
 * commodity.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.model.Commodity

object `ComposableSingletons$PocketFlashOrderOrderFunctionButtonsKt` {
    internal val `lambda$2089407004`: @Composable () -> Unit = {
        val defaultProps = Commodity(
            code = "2330",
            name = "台積電",
            marketType = Commodity.MarketType.Tse.Stock
        )
        PocketFlashOrderFunctionButtons(
            selectedCommodity = defaultProps,
            { },
            { },
            { },
            { },
            { }
        )
    }

    internal val `lambda$316847451`: @Composable () -> Unit = {
        val defaultProps = Commodity.EMPTY

        PocketFlashOrderFunctionButtons(
            selectedCommodity = defaultProps,
            { },
            { },
            { },
            { },
            { }
        )
    }
}
