package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit.data

/**
 * 會員升級事件
 */
sealed class MemberUpperLimitEvent {
    /**
     * 點擊購買按鈕時沒有權限
     */
    object NotOpenForPurchase : MemberUpperLimitEvent()

    /**
     * 點擊購買按, 沒有錯誤, 要跳轉到購買頁
     */
    object GoToPurchaseDetail : MemberUpperLimitEvent()

    /**
     * 購買過程發生任何錯誤
     */
    data class PurchaseError(val throwable: Throwable) : MemberUpperLimitEvent()
}
