/*
 * Signs a broker consent for the current user. It resolves the member id, then asks the consent
 * repository to sign for the requested broker id on the compute() dispatcher. It returns Unit or
 * the first failure as a Result.
 */
package com.privovio.publicfeature.domain.usecase.broker.consent

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.broker.tw.consent.TwBrokerConsentRepository
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.withContext

/**
 * 簽署券商同意書
 *
 */
class SignBrokerConsentUseCase constructor(
    private val twBrokerConsentRepository: TwBrokerConsentRepository,
    private val getUserInformationUseCase: GetUserInformationUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(
        val brokerId: String
    )

    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // If fetching user information fails, signing is skipped and that failure is returned.
            val memberId = getUserInformationUseCase().getOrThrow().memberId
            // A repository failure is rethrown, so runCatching reports it.
            twBrokerConsentRepository.signConsent(
                userId = memberId,
                brokerId = request.brokerId
            ).getOrThrow()
        }
    }
}
