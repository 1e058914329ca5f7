package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit.listener

import android.content.Context

/**
 * Guest Upper Limit 專用事件監聽器
 */
interface GuestUpperLimitListener {

    /**
     * 當點擊取消按鈕時觸發
     *
     * @param context Activity context
     * @param from 來源識別字串
     * @param afterPopupCloseAction Dialog 關閉後的動作類型
     */
    fun onGuestCancelClick(context: Context, from: String, afterPopupCloseAction: String?)

    /**
     * 當點擊登入按鈕時觸發
     *
     * @param context Activity context
     */
    fun onGuestLoginClick(context: Context)
}
