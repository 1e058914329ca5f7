/*
 * Saves the chosen order mode by mapping it to the repository enum and passing it to
 * setLastOrderMode on the compute dispatcher. Unlike the getter, nothing is caught here, so
 * repository exceptions reach the caller.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.order.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.order.PocketOrderSettingRepository
import com.privovio.publicfeature.order.repository.pocket.tw.order.data.RepoPocketOrderMode
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.data.PocketOrderMode
import kotlinx.coroutines.withContext

/**
 * 更新最後一次下單的模式
 *
 * @param pocketOrderSettingRepository 存取下單設定的 Repository
 */
class UpdateLastPocketOrderModeUseCase(
    private val pocketOrderSettingRepository: PocketOrderSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Because the function is declared Unit, any value setLastOrderMode returns is discarded.
     */
    suspend operator fun invoke(mode: PocketOrderMode): Unit =
        withContext(dispatcherProvider.compute()) {
            pocketOrderSettingRepository.setLastOrderMode(mode.toRepoPocketOrderMode())
        }

    private fun PocketOrderMode.toRepoPocketOrderMode(): RepoPocketOrderMode {
        // This is the reverse of the mapping in GetLastPocketOrderModeUseCase. The two must change
        // together so a saved mode reads back as the same value.
        return when (this) {
            PocketOrderMode.FlashOrder -> RepoPocketOrderMode.FlashOrder
            PocketOrderMode.RegularOrder -> RepoPocketOrderMode.RegularOrder
        }
    }
}
