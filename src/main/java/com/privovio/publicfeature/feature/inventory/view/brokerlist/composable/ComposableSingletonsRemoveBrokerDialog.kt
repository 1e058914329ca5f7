package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * Sample content showing the remove dialog for a custom broker.
 */
internal val removeCustomBrokerDialogPreviewContent: @Composable () -> Unit = {
    val brokerDetail = BrokerDetail(
        brokerType = BrokerType.CMoney1,
        brokerGroupType = BrokerGroupType.Custom,
        brokerCard = BrokerCard(
            id = "CM01",
            name = "我的庫存股-1",
            description = "智能圖片辨識與匯入",
            isEnable = false
        )
    )
    RemoveBrokerDialog(
        visible = true,
        onClose = {  },
        brokerDetail = brokerDetail,
        onConfirmRemove = { },
    )
}

/**
 * Sample content showing the remove dialog for a securities broker.
 */
internal val removePocketBrokerDialogPreviewContent: @Composable () -> Unit = {
    val brokerDetail = BrokerDetail(
        brokerType = BrokerType.Pocket,
        brokerGroupType = BrokerGroupType.Others,
        brokerCard = BrokerCard(
            id = "6620",
            name = "口袋證券",
            description = "支援下單與自動同步",
            isEnable = false
        )
    )
    RemoveBrokerDialog(
        visible = true,
        onClose = {  },
        brokerDetail = brokerDetail,
        onConfirmRemove = { },
    )
}
