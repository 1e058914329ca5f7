/*
 * Holds the confirm screen's progress and optional balances. By default it is Finished with no
 * settlement info until balances are supplied.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.data

import com.privovio.publicfeature.order.model.WorkingState
import java.math.BigDecimal

data class DelegateConfirmUiState(
    val workingState: WorkingState = WorkingState.Finished,
    val settlementInfo: SettlementInfo? = null
) {
    data class SettlementInfo(
        val afterSettlementBalance: BigDecimal,
        val estimatedAfterSettlementBalance: BigDecimal
    )
}
