/*
 * Decides whether to show the warning that Pocket settlement money is still unpaid. invoke runs on
 * the compute dispatcher and first reads the stored display status of the PocketSettlementWarning
 * dialog. Only if that dialog has not been displayed does it load the account's financial detail
 * and check its settlements. invoke itself never writes the display status.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.settlementwarning

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.PeriodDialogStatusRepository
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogStatus
import com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.data.RepoPeriodDialogType
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.GetPocketAccountFinancialDetailUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import kotlinx.coroutines.withContext

/**
 * Pocket(小孫女)交割款未交清註記
 * 顯示條件:
 * - 尚未顯示過此提示
 * - 交割款中有金額小於0的項目
 */
class GetPocketSettlementWarningUseCase(
    private val periodDialogStatusRepository: PeriodDialogStatusRepository,
    private val getPocketAccountFinancialDetailUseCase: GetPocketAccountFinancialDetailUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * 取得是否需要顯示交割款未交清註記
     */
    suspend fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        // A failure from either lookup, rethrown by getOrThrow, comes back as a failed Result
        // instead of being thrown to the caller.
        runCatching {
            // 看過了就不需要出現提示
            val data = periodDialogStatusRepository.getTargetDialogData(dialogType = RepoPeriodDialogType.PocketSettlementWarning).getOrThrow()
            // This check comes first, so the financial detail is never fetched once the warning
            // has been displayed.
            if (data.status is RepoPeriodDialogStatus.HasDisplayed) {
                Response.NotNeeded
            } else {
                val accountDetail = getPocketAccountFinancialDetailUseCase().getOrThrow()
                // One negative amount is enough: for amounts [500, -200] this is true. An empty
                // settlement list gives false.
                val hasPendingSettlement = accountDetail.settlements.any { it.amount < 0 }
                if (hasPendingSettlement) {
                    // 還有未交清的交割款
                    Response.NeedShow(settlements = accountDetail.settlements)
                } else {
                    // Reached when every settlement amount is zero or positive.
                    Response.NotNeeded
                }
            }
        }
    }

    /**
     * Use case 回應
     */
    sealed class Response {

        /**
         * 需要顯示交割款未交清註記
         */
        data class NeedShow(val settlements: List<PocketSettlement>) : Response()

        /**
         * 不需要顯示小孫女交割款未交清註記
         */
        data object NotNeeded : Response()
    }
}
