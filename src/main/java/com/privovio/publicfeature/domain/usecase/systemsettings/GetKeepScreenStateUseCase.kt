package com.privovio.publicfeature.domain.usecase.systemsettings

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.systemsettings.KeepScreenStateRepository
import com.privovio.publicfeature.domain.usecase.systemsettings.data.KeepScreenState
import kotlinx.coroutines.withContext

/**
 * 是否維持螢幕不關閉
 * @param defaultState 預設狀態
 */
class GetKeepScreenStateUseCase(
    private val defaultState: KeepScreenState = KeepScreenState.Off,
    private val keepScreenStateRepository: KeepScreenStateRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): KeepScreenState {
        return withContext(dispatcherProvider.compute()) {
            // A failed read and a stored null both become defaultState, so callers get
            // a state instead of a failed Result.
            keepScreenStateRepository.getKeepScreenState()
                .getOrNull()
        }?.let {
            KeepScreenState.fromBoolean(it)
        } ?: defaultState
    }
}
