/*
 * Supplies fixed sample inputs for OrderDelegateConfirmDialogView. Each lambda starts from
 * getPreviewBundle() and changes one thing: the sign of the settlement figures, sell instead of
 * buy, a missing transaction price, the loading state or the busy flag. Every call uses the same
 * 20 dp horizontal padding and two empty positional callbacks, so the cases differ only in those
 * arguments. The last two lambdas are button labels.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmUiState
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import java.math.BigDecimal

internal object `ComposableSingletons$OrderDelegateConfirmDialogViewKt` {
    /**
     * Both settlement amounts are negative: a balance after settlement of -1,496,523 and a total
     * of -6,496,523. This shows how the view draws negative money values.
     */
    internal val `lambda$-1548358855`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(bundle = getPreviewBundle(),
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("-1496523"),
                totalSettlement = BigDecimal("-6496523")
            ),
            workingState = WorkingState.Finished,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * This is the positive counterpart of the previous case, with a balance of 100,496,523 and a
     * total of 4,496,523.
     */
    internal val `lambda$-127799340`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("100496523"),
                totalSettlement = BigDecimal("4496523")
            ),
            workingState = WorkingState.Finished,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp)
        )
    }

    /**
     * The sell case copies the bundle with only tradeType changed. Its total is computed here as
     * 100,496,523 + 580,500 = 101,077,023, so the total is larger than the after-settlement
     * balance.
     */
    internal val `lambda$-471694860`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(bundle = getPreviewBundle().copy(tradeType = TradeType.Sell),
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("100496523"),
                totalSettlement = BigDecimal("100496523").add(BigDecimal("580500"))
            ),
            workingState = WorkingState.Finished,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * transactionPrice is null and settlementInfo is null, which covers a bundle with no computed
     * transaction price.
     */
    internal val `lambda$96823659`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(bundle = getPreviewBundle().copy(transactionPrice = null),
            settlementInfo = null,
            workingState = WorkingState.Finished,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * WorkingState.Loading with no settlement info shows the view while the settlement figures are
     * still pending.
     */
    internal val `lambda$177739540`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(bundle = getPreviewBundle(),
            settlementInfo = null,
            workingState = WorkingState.Loading,
            busy = false,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * The arguments match the positive Finished case except busy = true, so any visual difference
     * comes only from the busy flag.
     */
    internal val `lambda$388442600`: @Composable () -> Unit = {
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("100496523"),
                totalSettlement = BigDecimal("4496523")
            ),
            workingState = WorkingState.Finished,
            busy = true,
            {},
            {},
            modifier = Modifier.padding(horizontal = 20.dp))
    }

    /**
     * The RowScope receiver lets this label fill a Row-based content slot, such as a button's. Its
     * 18 textDp size, medium weight and DefaultLineHeight match the confirm label.
     */
    internal val `lambda$637628294`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.order_cancel),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = DefaultLineHeight)
    }

    /**
     * This label uses exactly the same text styling as the cancel label, so the two buttons look
     * alike and differ only in their string resource.
     */
    internal val `lambda$-1775550083`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.order_delegate_confirm_dialog_confirm_send),
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = DefaultLineHeight)
    }
}
