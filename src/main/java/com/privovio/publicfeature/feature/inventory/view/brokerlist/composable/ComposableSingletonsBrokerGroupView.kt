package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * Sample content showing a custom broker group with two entries.
 */
internal val brokerGroupViewPreviewContent: @Composable () -> Unit = {
    BrokerGroupView(
        title = "自訂庫存股",
        brokers = listOf(
            BrokerDetail(
                brokerType = BrokerType.CMoney1,
                brokerGroupType = BrokerGroupType.Custom,
                brokerCard =  BrokerCard(
                    id = "CM01",
                    name = "我的庫存股-1",
                    description = "智能圖片辨識與匯入",
                    isEnable = false
                )
            ),
            BrokerDetail(
                brokerType = BrokerType.CMoney2,
                brokerGroupType = BrokerGroupType.Custom,
                brokerCard =  BrokerCard(
                    id = "CM02",
                    name = "我的庫存股-2",
                    description = "智能圖片辨識與匯入",
                    isEnable = true
                )
            )
        ),
        onClickItem = {},
        onEdit = { _, _ -> },
        onClickAppBarMore = {},
        onOpenBrokerContract = {},
        modifier = Modifier.fillMaxWidth()
    )
}
