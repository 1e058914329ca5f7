/*
 * Records through a use case that the pocket settlement warning dialog has been displayed, so
 * later checks for that period dialog type can skip it. markAsDisplayedToday starts a coroutine
 * and returns at once, and the caller gets no completion signal.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.commondialog.period.UpdatePeriodDialogStatusUseCase
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogStatus
import com.privovio.publicfeature.domain.usecase.commondialog.period.data.PeriodDialogType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 其他平台帳務交割警語的持久化 ViewModel。
 *
 * 此 VM 僅負責：
 * 1. 寫入「今日已展示過」狀態
 */
class PocketSettlementWarningViewModel(
    private val updatePeriodDialogStatusUseCase: UpdatePeriodDialogStatusUseCase
) : ViewModel() {

    /**
     * 標記今日已展示，避免同類事件再次跳窗。
     *
     * 使用 [NonCancellable] 包覆狀態寫入，確保 viewModelScope 被取消後
     * 寫入仍會完成。
     */
    fun markAsDisplayedToday() {
        viewModelScope.launch {
            // This keeps a write that has already started running after the ViewModel is cleared.
            // A launch made on an already cancelled scope still never starts.
            withContext(NonCancellable) {
                // Each call sends the same fixed type and status, so repeated calls repeat an
                // identical update.
                updatePeriodDialogStatusUseCase.invoke(
                    UpdatePeriodDialogStatusUseCase.Request(
                        dialogType = PeriodDialogType.PocketSettlementWarning,
                        status = PeriodDialogStatus.HasDisplayed
                    )
                )
            }
        }
    }
}
