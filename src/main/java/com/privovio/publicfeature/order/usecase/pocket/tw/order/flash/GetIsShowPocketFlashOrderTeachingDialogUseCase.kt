/*
 * Reports once whether the teaching dialog should be shown: it reads the repository flag and, when
 * the flag is true, clears it so every later call returns false.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.order.flash

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepository
import kotlinx.coroutines.withContext

/**
 * 取得是否顯示教學
 */
class GetIsShowPocketFlashOrderTeachingDialogUseCase(
    private val pocketFlashOrderDialogRepository: PocketFlashOrderDialogRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(): Boolean {
        // Both the read and the possible write run on the compute dispatcher.
        return withContext(dispatcherProvider.compute()) {
            pocketFlashOrderDialogRepository
                .getIsShowTeachingDialog()
                .also { isShow ->
                    // 是的話 就直接設定為 false 不再顯示了
                    if (isShow) {
                        // The caller still gets true from this call; only the stored flag is
                        // cleared.
                        pocketFlashOrderDialogRepository.setIsShowTeachingDialog(false)
                    }
                }
        }
    }
}
