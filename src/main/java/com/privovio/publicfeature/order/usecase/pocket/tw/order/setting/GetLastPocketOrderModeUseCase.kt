/*
 * Loads the last saved order mode from the settings repository and turns it into the use-case
 * enum, working on the dispatcher from dispatcherProvider.compute(). Any failure comes back as a
 * failed Result instead of being thrown.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.order.setting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.order.PocketOrderSettingRepository
import com.privovio.publicfeature.order.repository.pocket.tw.order.data.RepoPocketOrderMode
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.data.PocketOrderMode
import kotlinx.coroutines.withContext

/**
 * 取得最後一次的交易模式(閃電下單、一般下單)
 *
 * @param pocketOrderSettingRepository 存取下單設定的 Repository
 */
class GetLastPocketOrderModeUseCase(
    private val pocketOrderSettingRepository: PocketOrderSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) {
    suspend operator fun invoke(): Result<PocketOrderMode> =
        withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a repository failure, and runCatching turns it back into
            // Result.failure. Exceptions thrown while mapping end up there too.
            runCatching {
                pocketOrderSettingRepository.getLastOrderMode()
                    .getOrThrow()
                    .toUseCasePocketOrderMode()
            }
        }

    private fun RepoPocketOrderMode.toUseCasePocketOrderMode(): PocketOrderMode {
        // This when is an expression, so it must cover every RepoPocketOrderMode value. A new
        // repository mode will not compile until it is mapped here.
        return when (this) {
            RepoPocketOrderMode.FlashOrder -> PocketOrderMode.FlashOrder
            RepoPocketOrderMode.RegularOrder -> PocketOrderMode.RegularOrder
        }
    }
}
