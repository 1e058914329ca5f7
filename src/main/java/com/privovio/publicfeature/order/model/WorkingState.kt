package com.privovio.publicfeature.order.model

/**
 * 畫面工作狀態
 */
sealed class WorkingState {
    /**
     * 畫面還沒任何動作
     */
    object Pending : WorkingState()

    /**
     * 畫面正在loading中
     */
    object Loading : WorkingState()

    /**
     * 畫面已loading完畢
     */
    object Finished : WorkingState()

    /**
     * 發生未預期錯誤
     */
    data class Error(val throwable: Throwable) : WorkingState()
}
