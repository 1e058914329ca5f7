/*
 * Builds the virtual-trade account label from the first account the flow emits, written as name,
 * dash, account id.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.usecase.account

import com.privovio.commoditytrading.virtual.domain.tw.usecase.account.TwGetCurrentAccountUseCase
import kotlinx.coroutines.flow.first

/**
 * [GetCurrentAccountUseCase] 實作(VirtualTrade)
 *
 * @param getUserUseCase 模擬
 */
class GetCurrentAccountUseCaseVirtualTradeImpl constructor(
    private val getUserUseCase: TwGetCurrentAccountUseCase
) : GetCurrentAccountUseCase {

    override suspend fun invoke(): Result<String> {
        // runCatching turns a failing or empty flow into a failed Result.
        return kotlin.runCatching {
            getUserUseCase.invoke().first()
        }.mapCatching {
            "${it.name}-${it.accountId}"
        }
    }

}
