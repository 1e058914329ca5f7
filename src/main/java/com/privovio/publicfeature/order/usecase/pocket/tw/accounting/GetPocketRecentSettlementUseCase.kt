/*
 * Finds the current pocket account and fetches its delivery details by branch and account name. It
 * turns each delivery into a dated settlement amount. The work runs on the default dispatcher, and
 * any thrown error comes back as a failed Result.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.accounting

import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.delivery.TwGetDeliveryDetailUseCase
import com.privovio.publicfeature.order.ext.parse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 取得最近應收或應付金額
 */
class GetPocketRecentSettlementUseCase(
    private val getDeliveryDetailUseCase: TwGetDeliveryDetailUseCase,
    private val getUserUseCase: TwGetPocketUserInfoUseCase
) {

    suspend operator fun invoke(): Result<List<PocketSettlement>> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // A missing current account throws here, so the whole call returns a failure
                // instead of a list.
                val currentAccount = getUserUseCase().mapCatching { it.currentAccount!! }.getOrThrow()
                val branchId = currentAccount.branchId
                val accountId = currentAccount.name
                val request = TwGetDeliveryDetailUseCase.Request(branchId, accountId)
                val deliveryDetailDetail = getDeliveryDetailUseCase(request).getOrThrow()
                // Deliveries whose date fails to parse with the yyyyMMdd pattern are left out, so
                // the list can be shorter than the delivery details.
                deliveryDetailDetail.deliveryDetails.mapNotNull { delivery ->
                    val date = delivery.deliveryDate.parse("yyyyMMdd") ?: return@mapNotNull null
                    // A null receivable or payable amount is reported as 0.
                    PocketSettlement(
                        date = date,
                        amount = delivery.receivableOrPayableMoney?.toLong() ?: 0
                    )
                }
            }
        }
    }

}
