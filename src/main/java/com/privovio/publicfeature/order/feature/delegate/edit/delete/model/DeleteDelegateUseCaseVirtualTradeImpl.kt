/*
 * Deletes a delegate for the user's current virtual-trading account. It loads user info, then
 * sends that account's id and group id with the delegate id to the delete use case. Both steps run
 * on the compute dispatcher, and any failure comes back as a failed Result rather than a thrown
 * exception.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.delete.model

import com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc.TwDeleteTseOtcDelegateUseCase
import com.privovio.commoditytrading.virtual.domain.tw.usecase.user.TwGetUserInfoUseCase
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

internal class DeleteDelegateUseCaseVirtualTradeImpl(
    private val getUserInfoUseCase: TwGetUserInfoUseCase,
    private val deleteUseCase: TwDeleteTseOtcDelegateUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : DeleteDelegateUseCase {
    override suspend fun invoke(request: DeleteDelegateUseCase.Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // runCatching wraps every failure in the returned Result, including errors rethrown by
            // getOrThrow and the missing-account exception.
            runCatching {
                val userInfo = getUserInfoUseCase.invoke(TwGetUserInfoUseCase.Request()).getOrThrow()
                // With no current account, the call fails before any delete request is sent.
                val account = userInfo.currentAccount ?: throw IllegalStateException("目前帳號不存在")
                deleteUseCase.invoke(
                    TwDeleteTseOtcDelegateUseCase.Request(
                        account.accountId,
                        account.groupId,
                        request.delegateId.toLong()
                    )
                ).getOrThrow()
                // The delete use case's success value is discarded, so callers only learn success
                // or failure.
                Unit
            }
        }
    }
}
