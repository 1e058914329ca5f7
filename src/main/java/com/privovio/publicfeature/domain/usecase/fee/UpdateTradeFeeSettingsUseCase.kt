/*
 * Saves trade fee settings by running invoke on the compute dispatcher, forcing the fee switch on,
 * converting the settings to the repository's data form and writing them, with any failure
 * returned as a Result.
 */
package com.privovio.publicfeature.domain.usecase.fee

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.fee.FeeRepository
import com.privovio.publicfeature.domain.usecase.fee.data.TradeFeeSettings
import com.privovio.publicfeature.domain.usecase.fee.data.toData
import kotlinx.coroutines.withContext

/**
 * 更新交易手續費設定。
 *
 * @param feeRepository 手續費 Repository
 * @param dispatcherProvider 調度器，預設使用 [DefaultDispatcherProvider]
 */
class UpdateTradeFeeSettingsUseCase internal constructor(
    private val feeRepository: FeeRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        runCatching {
            // 儲存時一律開啟手續費功能
            val settings = request.settings.copy(isFeeEnabled = true)
            // getOrThrow rethrows a failed repository Result, so runCatching hands that same
            // failure back to the caller instead of throwing it.
            feeRepository.updateTradeFeeSettings(settings.toData()).getOrThrow()
        }
    }

    data class Request(val settings: TradeFeeSettings)
}
