/*
 * Stores the expiry time that the delegate confirm dialog check compares with the current Taiwan
 * time. A value of -1 keeps the dialog showing, while the start of tomorrow in Taiwan time hides
 * it for the rest of today.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.order.flash

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.order.repository.pocket.tw.flashorderdialog.PocketFlashOrderDialogRepository
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar
import kotlinx.coroutines.withContext

/**
 * 更新今天是否顯示委託確認 dialog
 */
class UpdateIsShowPocketFlashOrderDelegateConfirmDialogTodayUseCase(
    private val pocketFlashOrderDialogRepository: PocketFlashOrderDialogRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Invoke
     *
     * @param isShowToday 今天是否要顯示委託確認 dialog
     */
    suspend operator fun invoke(isShowToday: Boolean) {
        withContext(dispatcherProvider.compute()) {
            val expiredTime: Long = if (isShowToday) {
                // 永不過期的話，則設定為 -1
                -1
            } else {
                // 要每日顯示的話，則紀錄為明天的凌晨 0 點
                // Ex: 今天為11/15, 那紀錄時間會記為11/16 00:00:00:000的毫秒數
                val currentTWTime = getTaiwanTime()
                    .apply {
                        // Calendar.add rolls over the month and year, so Dec 31 becomes Jan 1 of
                        // the next year.
                        add(Calendar.DAY_OF_YEAR, 1)
                    }
                // Truncating to the start of the day means suppression ends at midnight no matter
                // when it was set; set at 23:59 on 11/15, it lasts one minute.
                currentTWTime.getDateStartTime().timeInMillis
            }
            pocketFlashOrderDialogRepository.setNotShowDelegateConfirmDialogExpiredTime(
                expiredTime
            )
        }
    }
}
