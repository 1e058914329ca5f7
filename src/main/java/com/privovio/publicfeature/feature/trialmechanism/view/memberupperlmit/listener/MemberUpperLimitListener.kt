package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.listener

import android.content.Context

/**
 * 可以使用這個 Listener 自訂購買成功與取消購買時的行為
 * 以防預設的實作不如預期
 */
interface MemberUpperLimitListener {
    /**
     * 購買成功後的行為
     */
    fun onPurchaseSuccess(context: Context)

    /**
     * 點擊取消購買的行為
     */
    fun onPurchaseCancelClick(context: Context)
}
