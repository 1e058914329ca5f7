/*
 * Looks up the current account from the user-info use case, then requests its real-time quota of
 * the Normal type, and flattens the response into six Long amounts.
 */
package com.privovio.publicfeature.order.feature.accounting.tradequota.usecase

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.quota.TwGetRealtimeDelegateQuotaUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetTradeQuotaUseCase(
    private val getDelegateQuotaUseCase: TwGetRealtimeDelegateQuotaUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) {
    /**
     * Runs on the default dispatcher with every step inside runCatching, so a failed user lookup,
     * a null current account or a failed quota request comes back as a failure instead of being
     * thrown.
     */
    suspend operator fun invoke(): Result<TradeQuota> = withContext(Dispatchers.Default) {
        runCatching {

            val account = getUserUseCase.invoke().getOrThrow().currentAccount!!

            val request = TwGetRealtimeDelegateQuotaUseCase.Request(
                branchId = account.branchId,
                account = account.name,
                quotaType = TwGetRealtimeDelegateQuotaUseCase.Request.QuotaType.Normal
            )

            // A null realtimeQuota or any null field becomes 0, so an empty response yields
            // all-zero quotas.
            val data = getDelegateQuotaUseCase.invoke(request).getOrThrow().realtimeQuota
            TradeQuota(
                quota = data?.electronicTransactionQuota?.toLong() ?: 0L,
                marginQuota = data?.marginPurchaseQuota?.toLong() ?: 0L,
                shortQuota = data?.shortSaleQuota?.toLong() ?: 0L,
                availableQuota = data?.remainElectronicTransactionQuota?.toLong() ?: 0L,
                availableMarginQuota = data?.remainMarginPurchaseQuota?.toLong() ?: 0L,
                availableShortQuota = data?.remainShortSaleQuota?.toLong() ?: 0L
            )
        }
    }
}
