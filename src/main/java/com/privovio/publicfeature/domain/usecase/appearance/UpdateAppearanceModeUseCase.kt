/*
 * Persists a user-chosen appearance mode: invoke maps the request's mode to a storage key, passes
 * it to the repository on the compute dispatcher, and returns the outcome as a Result.
 */
package com.privovio.publicfeature.domain.usecase.appearance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appearance.AppearanceModeRepository
import com.privovio.publicfeature.domain.usecase.appearance.data.AppearanceMode
import com.privovio.publicfeature.domain.usecase.appearance.data.toStorageKey
import kotlinx.coroutines.withContext

class UpdateAppearanceModeUseCase(
    private val appearanceModeRepository: AppearanceModeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Response> =
        withContext(dispatcherProvider.compute()) {

            // Any exception from the mapping or the repository write becomes Result.failure
            // instead of propagating, so Response(true) is returned only when the write completed.
            runCatching {
                val storageKey = request.mode.toStorageKey()
                appearanceModeRepository.updateAppearanceMode(storageKey)
                Response(true)
            }
        }

    data class Request(
        val mode: AppearanceMode
    )

    data class Response(
        val success: Boolean
    )
}
