package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.data

/**
 * Member upper limit UI action
 */
internal sealed interface MemberUpperLimitUiAction {
    /**
     * 顯示事件
     * @param customizedType 客製化控制版型 ID 編號
     */
    data class Shown(val customizedType: String?) : MemberUpperLimitUiAction

    /**
     * 點擊購買方案
     */
    data class PurchaseClicked(
        val plan: MemberUpperLimitUiPlan
    ) : MemberUpperLimitUiAction

    /**
     * 購買方案結果 - 成功
     */
    data class PurchaseSucceeded(
        val plan: MemberUpperLimitUiPlan
    ) : MemberUpperLimitUiAction

    /**
     * 購買方案結果 - 失敗
     */
    data object PurchaseFailed : MemberUpperLimitUiAction

    /**
     * 完成任務賺紅利點
     */
    data object TaskWallClicked : MemberUpperLimitUiAction

    /**
     * 點擊 VIP 想了解更多按鈕
     */
    data object VipDetailsClicked : MemberUpperLimitUiAction

    /**
     * 結束此頁生命週期
     */
    data object Dismissed : MemberUpperLimitUiAction
}
