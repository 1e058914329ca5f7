/*
 * Keeps three stored composable lambdas that render the commodity search field with an empty
 * exchange-click callback. They cover a normal id and name, a blank id and name, and a very long
 * escaped name.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import androidx.compose.runtime.Composable

/**
 * 預覽用的 composable lambda
 */
object `ComposableSingletons$PocketOrderSearchCommodityKt` {
    internal val `lambda$1468743835`: @Composable () -> Unit =
        @Composable {
                PocketOrderSearchCommodity(
                    commodityId = "2330",
                    commodityName = "台積電",
                    onClickSearch = {
                    }
                )
        }

    /**
     * The blank id and name show how the field renders before any commodity is chosen.
     */
    internal val `lambda$1038961958`: @Composable () -> Unit =
        @Composable {
                PocketOrderSearchCommodity(
                    commodityId = "",
                    commodityName = "",
                    onClickSearch = {
                    }
                )
        }

    internal val `lambda$2133160180`: @Composable () -> Unit =
        @Composable {
                // The name string is far longer than usual, to check the layout with oversized
                // text.
                PocketOrderSearchCommodity(
                    commodityId = "2330",
                    commodityName = "\u53f0\u7a4d\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb\u96fb",
                    onClickSearch = {
                    }
                )
        }
}
