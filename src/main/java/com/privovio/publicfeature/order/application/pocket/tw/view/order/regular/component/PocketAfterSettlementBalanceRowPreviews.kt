/*
 * Shows Compose previews of PocketAfterSettlementBalanceRow, each inside OrderTheme for the Pocket
 * brokerage: one in the Loading state and two in Loaded states whose AfterSettlementDetail ends
 * with a positive or a negative balance. Every preview passes an empty onClick, so tapping the row
 * does nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.AfterSettlementDetail
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketAfterSettlementUiState
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import java.math.BigDecimal
import java.util.Date

/**
 * showBackground draws a background behind the row in the preview pane.
 */
@Preview(showBackground = true)
@Composable
private fun previewLoadingStateInTheme() {
    // The row is wrapped in OrderTheme with Brokerage.Pocket, so it reads the theme values chosen
    // for that brokerage.
    OrderTheme(brokerage = Brokerage.Pocket) {
        // Loading is passed with no detail, so this preview shows the row before any balance is
        // known.
        PocketAfterSettlementBalanceRow(
            state = PocketAfterSettlementUiState.Loading,
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun previewLoadedPositiveBalanceInTheme() {
    // Date() stamps the sample settlement with the current time, so the settlement date is
    // whenever the preview renders.
    OrderTheme(brokerage = Brokerage.Pocket) {
        // The sample figures add up: bankBalance 100000000 plus the single settlement cash
        // 496523 gives afterSettlementBalance 100496523.
        val state = PocketAfterSettlementUiState.Loaded(
            detail = AfterSettlementDetail(
                bankBalance = BigDecimal("100000000"),
                afterSettlementBalance = BigDecimal("100496523"),
                settlements = listOf(
                    PocketSettlement(date = Date(), amount = 496523L)
                )
            )
        )

        PocketAfterSettlementBalanceRow(
            state = state,
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun previewLoadedNegativeBalanceInTheme() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        // The settlement cash of -2496523 outweighs bankBalance of 1000000, so afterSettlementBalance
        // comes to -1496523 and the negative case is covered.
        val state = PocketAfterSettlementUiState.Loaded(
            detail = AfterSettlementDetail(
                bankBalance = BigDecimal("1000000"),
                afterSettlementBalance = BigDecimal("-1496523"),
                settlements = listOf(
                    PocketSettlement(date = Date(), amount = -2496523L)
                )
            )
        )

        // The same row is drawn here, fed the negative detail built above.
        PocketAfterSettlementBalanceRow(
            state = state,
            onClick = {}
        )
    }
}
