package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

/**
 * Member upper limit UI event
 */
internal sealed interface MemberUpperLimitUiEvent {
    /**
     * 開啟特定網址
     * @param url 網址
     * @param selectedPlan 當前選定方案
     */
    data class OpenUrl(
        val url: String,
        val selectedPlan: MemberUpperLimitUiPlan
    ) : MemberUpperLimitUiEvent

    /**
     * 購買成功事件
     */
    data class OpenWeb(
        val url: String
    ) : MemberUpperLimitUiEvent

    data object PurchaseSuccess : MemberUpperLimitUiEvent

    /**
     * 購買失敗，此方案可能還未開放購買
     */
    data object NotOpenForPurchase : MemberUpperLimitUiEvent

    /**
     * 購買失敗，其他原因
     */
    data class PurchaseFailed(
        val throwable: Throwable
    ) : MemberUpperLimitUiEvent

    /**
     * 開啟 VIP 詳細說明
     */
    data object OpenVipDetails : MemberUpperLimitUiEvent

    /**
     * 關閉頁面
     */
    data object Dismiss : MemberUpperLimitUiEvent
}
