/*
 * Reads the app authorization once with fetchFromServer set to false and returns it as a domain
 * AppAuthorization inside a Result, running on the compute() dispatcher. A member extension turns
 * that Result into a one-item flow.
 */
package com.privovio.publicfeature.domain.usecase.appauthorization

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.toAppAuthorization
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Get app authorization
 */
class GetAppAuthorizationUseCase(
    private val appAuthorizationRepository: AppAuthorizationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Response(
        val authorization: AppAuthorization
    )

    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // getOrThrow raises a repository failure inside runCatching, which turns it into a
            // failed Result instead of throwing to the caller.
            val status = appAuthorizationRepository.getAuthorization(fetchFromServer = false).getOrThrow()
            Response(
                authorization = status.toAppAuthorization()
            )
        }
    }

    /**
     * As a member extension, this can only be called where a GetAppAuthorizationUseCase is in
     * scope. A failed Result makes collection throw rather than emit.
     */
    fun Result<Response>.asFlow(): Flow<Response> = flow {
        emit(this@asFlow.getOrThrow())
    }
}
