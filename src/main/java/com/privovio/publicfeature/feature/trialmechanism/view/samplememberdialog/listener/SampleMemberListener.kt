package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.listener

import android.content.Context

/**
 * 體驗會員對話框監聽器
 */
interface SampleMemberListener {
    /**
     * 點擊取消按鈕
     * @param context Context
     */
    fun onClickNegativeButton(context: Context)

    /**
     * 點擊確認按鈕
     * @param context Context
     */
    fun onClickPositiveButton(context: Context)
}
