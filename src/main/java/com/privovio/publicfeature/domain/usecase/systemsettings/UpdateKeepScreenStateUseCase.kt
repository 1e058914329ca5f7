package com.privovio.publicfeature.domain.usecase.systemsettings

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.systemsettings.KeepScreenStateRepository
import com.privovio.publicfeature.domain.usecase.systemsettings.data.KeepScreenState
import kotlinx.coroutines.withContext

/**
 * 更新保持螢幕常開狀態
 */
class UpdateKeepScreenStateUseCase(
    private val keepScreenStateRepository: KeepScreenStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(state: KeepScreenState) {
        withContext(dispatcherProvider.compute()) {
            // The repository takes a Boolean, so the state is reduced with boolean. This
            // suspends until the write on the compute dispatcher returns.
            keepScreenStateRepository.updateKeepScreenState(
                state = state.boolean
            )
        }
    }
}
