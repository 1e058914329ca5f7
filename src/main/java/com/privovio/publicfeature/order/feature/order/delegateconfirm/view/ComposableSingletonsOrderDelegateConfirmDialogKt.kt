/*
 * Holds two composable lambdas that together show a sample order inside a dialog. The outer lambda
 * opens a Dialog and passes the inner lambda as its content. The inner lambda renders
 * OrderDelegateConfirmDialogView with a fixed limit-price buy order. It passes no settlement info,
 * so the view is drawn in its Finished, not-busy state without settlement figures.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.WorkingState
import java.math.BigDecimal

/**
 * Each field is a plain val, so each lambda is built once with the object and then shared by every
 * caller. In the sample bundle, price 580.5 with quantity 1 gives transactionPrice 580500, which
 * is 580.5 × 1000. transactionSecurities holds the same number as preformatted text, "580,500".
 */
internal object `ComposableSingletons$OrderDelegateConfirmDialogKt` {
    // Dialog content: the confirm view for a sample order
    internal val `lambda$-228887445`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(
            bundle = DelegateConfirmBundle(
                brokerage = Brokerage.Pocket,
                commodity = Commodity(id = "2330",
                    name = "台積電",
                    marketType = Commodity.MarketType.Tse.Stock),
                priceType = PriceType.LimitPrice,
                tradeType = TradeType.Buy,
                marketType = MarketType.Centralized,
                marketHours = MarketHours.Regular,
                transactionUnit = TransactionUnit.BoardLot,
                delegateCondition = DelegateCondition.Rod,
                transactionType = TransactionType.CurrentStock,
                price = BigDecimal("580.5"),
                quantity = 1,
                transactionSecurities = "580,500",
                transactionPrice = 580500L
            ),
            settlementInfo = null,
            workingState = WorkingState.Finished,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * usePlatformDefaultWidth = false removes the platform's dialog width cap, so the inner view's
     * 20 dp horizontal padding sets its side margins. onDismissRequest does nothing, so a back
     * press or an outside tap does not close the dialog.
     */
    internal val `lambda$-1318254750`: @Composable () -> Unit = {
        Dialog(onDismissRequest = {},
            properties = DialogProperties(usePlatformDefaultWidth = false),
            content = `lambda$-228887445`)
    }
}
