/*
 * Deletes the current user's broker account for one broker id by looking up the member id and then
 * calling the repository, reporting the outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.broker.account

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.account.TwBrokerAccountRepository
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.withContext

/**
 * 台股刪除券商使用者帳號
 */
class DeleteTwBrokerAccountUseCase(
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val twBrokerAccountRepository: TwBrokerAccountRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * 輸入參數
     *
     * @property brokerId 券商資料id
     */
    data class Request(
        val brokerId: String
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        /**
         * The work runs on the provider's compute dispatcher.
         */
        return withContext(dispatcherProvider.compute()) {
            // Failures rethrown by either getOrThrow become a failed Result rather than
            // propagating.
            runCatching {
                // If the user lookup fails, no deletion is attempted.
                val useId = getUserInformationUseCase().getOrThrow().memberId
                twBrokerAccountRepository.deleteBrokerAccountsByUseId(
                    userId = useId,
                    brokerId = request.brokerId
                ).getOrThrow()
                Unit
            }
        }
    }
}
