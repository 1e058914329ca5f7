package com.privovio.publicfeature.feature.inventory.view.brokerlist.data

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 券商清單顯示狀態
 *
 * @property brokerGroups 券商分群列表
 * @property carouselItems 刪除券商後的廣告顯示
 * @property workingState 執行中狀態
 * @property brokerRemoveState 刪除券商詳細資料
 * @property updateBrokerInventoryState 更新庫存點擊確認資料
 */
data class BrokerListUiState(
    val brokerGroups: List<BrokerGroup> = emptyList(),
    val carouselItems: List<CarouselItem> = emptyList(),
    val workingState: WorkingState = WorkingState.Idle,
    val brokerRemoveState: BrokerRemoveState = BrokerRemoveState(),
    val updateBrokerInventoryState: UpdateBrokerInventoryState = UpdateBrokerInventoryState()
) {
    /**
     * @property isShowDialog 是否顯示刪除確認
     * @property targetBroker 要被刪除的對象
     */
    data class BrokerRemoveState(
        val isShowDialog: Boolean = false,
        val targetBroker: BrokerDetail? = null
    )

    /**
     * @property isShowDialog 是否顯示功能介紹頁
     * @property targetBroker 要被刪除券商作為更新庫存依據
     */
    data class UpdateBrokerInventoryState(
        val isShowDialog: Boolean = false,
        val targetBroker: BrokerDetail? = null
    )
}
