/*
 * Holds ready-made composable lambdas for the close-positions dialog: two button labels read from
 * string resources, and one sample render of the whole dialog with hard-coded data. Each lambda is
 * a val in a Kotlin object. It is created once, and every caller gets the same instance rather
 * than a new one per composition. The sample state only shows how the dialog lays out realistic
 * content. It is not tied to any live inventory.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

object ComposableSingletons {
    object InventoryClosePositionsDialogKt {
        /**
         * The RowScope receiver means this content runs inside a row layout, such as a button's
         * content slot. It renders the "check" label through
         * InventoryClosePositionsDialogButtonText.
         */
        internal val `lambda$1773830976`: @Composable RowScope.() -> Unit =
            {
                InventoryClosePositionsDialogButtonText(
                    text = stringResource(R.string.public_feature_feature_inventory_close_positions_button_check)
                )
            }

        /**
         * Same shape as the lambda above, but it shows the "i know" label resource instead.
         */
        internal val `lambda$1774788234`: @Composable RowScope.() -> Unit =
            {
                InventoryClosePositionsDialogButtonText(
                    text = stringResource(R.string.public_feature_feature_inventory_close_positions_button_i_know)
                )
            }

        /**
         * The sample ratios add up to 100 (80 + 10 + 5 + 2.5 + 2.5). One security name is long,
         * which shows how the list handles wide text. onDismissRequest is empty, so dismissing the
         * sample dialog has no effect.
         */
        internal val `lambda$-975973035`: @Composable () -> Unit =
            {
                InventoryClosePositionsDialogView(
                    uiState = InventoryClosePositionsUiState(
                        totalRealizedProfitsLoss = 50000.0,
                        roundTripRatio = 8.3,
                        tradeType = InventoryOffsetTradeType.Swing,
                        transactionAmountRatioItems = listOf(
                            InventoryClosePositionsTransactionAmountRatioItem(
                                securityName = "華碩",
                                quantityRatio = 80.0
                            ),
                            InventoryClosePositionsTransactionAmountRatioItem(
                                securityName = "大聯大",
                                quantityRatio = 10.0
                            ),
                            InventoryClosePositionsTransactionAmountRatioItem(
                                securityName = "仁寶",
                                quantityRatio = 5.0
                            ),
                            InventoryClosePositionsTransactionAmountRatioItem(
                                securityName = "聯發科科科科科聯發科科科科科",
                                quantityRatio = 2.5
                            ),
                            InventoryClosePositionsTransactionAmountRatioItem(
                                securityName = "其他",
                                quantityRatio = 2.5
                            )
                        )
                    ),
                    onDismissRequest = {}
                )
            }
    }
}
