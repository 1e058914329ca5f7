/*
 * Maps each value from the repository's currentAuthorizationFlow to a domain AppAuthorization, so
 * callers get a stream that tracks changes rather than a single read.
 */
package com.privovio.publicfeature.domain.usecase.appauthorization

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appauthorization.AppAuthorizationRepository
import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.model.data.toAppAuthorization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest

/**
 * Get updated app authorization
 */
class GetUpdatedAppAuthorizationUseCase(
    private val appAuthorizationRepository: AppAuthorizationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    operator fun invoke(): Flow<AppAuthorization> {
        // mapLatest cancels a conversion still in progress when a newer value arrives. flowOn runs
        // the upstream and mapping on the compute() dispatcher, while collection stays in the
        // caller's context.
        return appAuthorizationRepository.currentAuthorizationFlow.mapLatest {
            it.toAppAuthorization()
        }.flowOn(dispatcherProvider.compute())
    }
}
