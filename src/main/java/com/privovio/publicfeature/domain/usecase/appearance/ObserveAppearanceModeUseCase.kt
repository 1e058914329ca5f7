/*
 * Turns the repository's stream of appearance modes into a stream of Response values holding the
 * domain AppearanceMode. Nothing runs until the returned Flow is collected, and each emission is
 * mapped on its own.
 */
package com.privovio.publicfeature.domain.usecase.appearance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appearance.AppearanceModeRepository
import com.privovio.publicfeature.domain.usecase.appearance.data.AppearanceMode
import com.privovio.publicfeature.domain.usecase.appearance.data.toDomainAppearanceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 觀察外觀模式的變化事件流。
 *
 * @param appearanceModeRepository 外觀模式儲存庫。
 * @param dispatcherProvider 指定 Flow 執行上下文，預設為 [DefaultDispatcherProvider]。
 */
class ObserveAppearanceModeUseCase(
    private val appearanceModeRepository: AppearanceModeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    operator fun invoke(): Flow<Response> {
        // flowOn moves the repository flow and the map step onto the compute dispatcher while the
        // collector keeps its own context. Unlike the one-shot read, errors are not wrapped in a
        // Result.
        return appearanceModeRepository.observeAppearanceMode()
            .map { Response(mode = it.toDomainAppearanceMode()) }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * 執行結果。
     */
    data class Response(
        val mode: AppearanceMode,
    )

}
