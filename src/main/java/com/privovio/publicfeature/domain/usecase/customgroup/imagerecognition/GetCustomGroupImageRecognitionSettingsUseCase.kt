/*
 * Reads the image recognition settings from the repository on the compute dispatcher and reduces
 * them to an enabled flag, keeping the repository's Result so callers still get success or
 * failure.
 */
package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.customgroup.imagerecognition.CustomGroupImageRecognitionRepository
import kotlinx.coroutines.withContext

class GetCustomGroupImageRecognitionSettingsUseCase(
  private val repository: CustomGroupImageRecognitionRepository,
  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

  data class Response(val isEnabled: Boolean)

  suspend operator fun invoke() = withContext(dispatcherProvider.compute()) {
    /**
     * A failed Result from getSettings passes through unchanged, because mapCatching only runs on
     * a success value.
     */
    repository.getSettings().mapCatching {
      Response(it.isEnabled)
    }
  }
}
