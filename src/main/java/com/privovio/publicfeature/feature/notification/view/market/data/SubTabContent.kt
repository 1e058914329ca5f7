package com.privovio.publicfeature.feature.notification.view.market.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 每個子 tab 各自持有的內容狀態。
 *
 * @property groups 以時間群組呈現的通知項目列表。
 * @property hasNextPage 是否尚有下一頁資料。
 * @property nextCursor 下一頁的分頁游標；無下一頁時為 null。
 * @property loadMoreWorkingState 載入下一頁的工作狀態。
 * @property workingState 子 tab 主要的工作狀態。
 * @property emptyType 本次空狀態的呈現類型。
 */
data class SubTabContent(
    val groups: List<NotificationGroup> = emptyList(),
    val hasNextPage: Boolean = false,
    val nextCursor: String? = null,
    val loadMoreWorkingState: WorkingState = WorkingState.Idle,
    val workingState: WorkingState = WorkingState.Idle,
    val emptyType: MarketNotificationEmptyType = MarketNotificationEmptyType.Generic,
) {
    /**
     * 此子 tab 是否沒有項目且工作狀態為 Idle。
     */
    val isEmpty: Boolean
        get() = groups.isEmpty() && workingState == WorkingState.Idle

    /**
     * Empty has no groups, no next page, a null cursor and Idle states, so its isEmpty is true.
     * MarketNotificationUiState.currentContent returns it for any sub tab missing from
     * tabContents.
     */
    companion object {
        /** 空白初始值。 */
        val Empty = SubTabContent()
    }
}
