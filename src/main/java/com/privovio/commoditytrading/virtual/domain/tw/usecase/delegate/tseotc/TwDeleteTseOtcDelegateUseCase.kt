/*
 * Deletes a TSE/OTC delegate of a virtual trading account by copying the request's ids into a
 * repository request. It returns the delegate id from the repository's reply, with any failure
 * wrapped in a Result.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.delete.data.TwRepoDeleteTseOtcDelegateReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

class TwDeleteTseOtcDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            runCatching {
                val repositoryReq = TwRepoDeleteTseOtcDelegateReq(
                    accountId = request.accountId,
                    groupId = request.groupId,
                    delegateId = request.delegateId
                )
                // getOrThrow turns a failed repository Result into an exception, and runCatching
                // catches it, so callers get a failure Result and never a thrown error.
                delegateRepository.deleteTseOtcDelegate(repositoryReq).getOrThrow()
            }.mapCatching { repositoryRes ->
                Response(delegateId = repositoryRes.delegateId)
            }
        }
    }

    data class Request(
        val accountId: Long,
        val groupId: Long,
        val delegateId: Long
    )

    /**
     * delegateId is passed through from the repository response unchanged, so it may be null even
     * on success.
     */
    data class Response(
        val delegateId: Long?
    )
}
