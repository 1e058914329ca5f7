/*
 * Sealed set of requests for the custom-group check bottom sheet, so a handler can match each case
 * exhaustively with a when expression.
 */
package com.privovio.publicfeature.feature.customgroup.view.checkbottomsheet.data

/**
 * UnsubscribeRealtimeJob has no payload, so it is a single data object instance.
 */
sealed class CustomGroupCheckBottomSheetUiRequest {

    /**
     * 訂閱報價
     */
    data class SubscribeRealtimeJob(
        val commodityIds: List<String>
    ) : CustomGroupCheckBottomSheetUiRequest()

    /**
     * 取消訂閱報價
     */
    data object UnsubscribeRealtimeJob : CustomGroupCheckBottomSheetUiRequest()

    /**
     * 新增到自選股清單
     */
    data class AddToCustomGroup(
        val name: String,
        val onAllSuccess: (groupId: Int) -> Unit
    ) : CustomGroupCheckBottomSheetUiRequest()

    /**
     * 要設定的勾勾
     */
    data class SetChecks(
        val index: String
    ) : CustomGroupCheckBottomSheetUiRequest()
}
