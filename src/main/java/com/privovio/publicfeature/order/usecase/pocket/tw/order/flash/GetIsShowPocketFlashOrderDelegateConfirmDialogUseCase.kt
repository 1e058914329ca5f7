/*
 * Emits whether the delegate confirm dialog should be shown. For each expiry time the repository
 * flow emits, it compares the current Taiwan time against that value, and the comparison runs on
 * the compute dispatcher.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.order.flash

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepository
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得是否顯示委託確認 dialog
 */
class GetIsShowPocketFlashOrderDelegateConfirmDialogUseCase(
    private val pocketFlashOrderDialogRepository: PocketFlashOrderDialogRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    operator fun invoke(): Flow<Boolean> {
        return pocketFlashOrderDialogRepository
            .getNotShowDelegateConfirmDialogExpiredTimeFlow()
            .map { expiredTimeMillis ->
                // 目前時間大於等於過期時間則為應該顯示
                val currentTaiwanTimeMillis = getTaiwanTime().timeInMillis
                // A stored -1 is always below the current time, so the result is true. A stored
                // next-day midnight gives false until that moment passes.
                currentTaiwanTimeMillis >= expiredTimeMillis
            }
            .flowOn(dispatcherProvider.compute())
    }
}
