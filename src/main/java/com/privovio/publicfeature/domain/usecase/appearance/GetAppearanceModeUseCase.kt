/*
 * Reads the appearance mode once from the repository on the provider's compute dispatcher,
 * converts it to the domain AppearanceMode, and returns it wrapped in a Result instead of
 * throwing.
 */
package com.privovio.publicfeature.domain.usecase.appearance

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.appearance.AppearanceModeRepository
import com.privovio.publicfeature.domain.usecase.appearance.data.AppearanceMode
import com.privovio.publicfeature.domain.usecase.appearance.data.toDomainAppearanceMode
import kotlinx.coroutines.withContext

/**
 * 取得目前的外觀模式。
 *
 * 回傳為一次性讀取的值，失敗時以 [Result] 包裝錯誤；若要持續觀察變化，請參閱 [ObserveAppearanceModeUseCase]。
 *
 * @param appearanceModeRepository 外觀模式儲存庫。
 * @param dispatcherProvider 指定 suspend 執行上下文，預設為 [DefaultDispatcherProvider]。
 */
class GetAppearanceModeUseCase(
    private val appearanceModeRepository: AppearanceModeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {

    /**
     * Callers must check the Result, because any exception from the repository read or the
     * conversion becomes a failure here rather than propagating.
     */
    suspend operator fun invoke(): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            return@withContext runCatching {
                val currentMode = appearanceModeRepository.getAppearanceMode()
                Response(mode = currentMode.toDomainAppearanceMode())
            }
        }
    }

    /**
     * 執行結果。
     */
    data class Response(
        val mode: AppearanceMode,
    )

}
