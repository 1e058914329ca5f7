/*
 * Fetches the authorization from the repository on the dispatcher's compute context and wraps the
 * mapped result in a Response, returning any failure as a failed Result instead of throwing it.
 */
package com.privovio.publicfeature.domain.usecase.appauthorization

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.toAppAuthorization
import kotlinx.coroutines.withContext

/**
 * Force refreshing authorization
 */
class RefreshAppAuthorizationUseCase(
    private val appAuthorizationRepository: AppAuthorizationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Invoke Force refreshing Request
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow rethrows a repository failure so runCatching records it as this call's
            // failure.
            val status = appAuthorizationRepository.getAuthorization(true).getOrThrow()
            // The mapping runs inside runCatching, so an exception from toAppAuthorization also
            // becomes a failed Result.
            Response(
                status.toAppAuthorization()
            )
        }
    }

    /**
     * @property authorization Auth Information
     */
    data class Response(val authorization: AppAuthorization)
}
