package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.listener

import android.app.Activity

/**
 * Callbacks from the member upper-limit dialog. Each one receives the host activity so the handler
 * can decide whether to close it.
 */
interface MemberUpperLimitListener {
    /**
     * member upper limit dialog dismiss
     *
     * @param activity
     */
    fun onDismiss(activity: Activity, from: String, afterPopupCloseAction: String?)

    /**
     * 訂單結果為成功
     *
     * @param activity
     */
    fun onPurchaseSuccess(activity: Activity)

    /**
     * 訂單結果為失敗
     *
     * @param activity
     */
    fun onPurchaseFailed(activity: Activity)
}
