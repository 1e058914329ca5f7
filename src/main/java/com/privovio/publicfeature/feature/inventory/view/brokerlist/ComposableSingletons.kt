package com.privovio.publicfeature.feature.inventory.view.brokerlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroup
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard
import com.privovio.publicfeature.ui.foundation.component.carousel.data.CarouselItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Sample content of [BrokerListInternalScreen] with a carousel and a custom broker group
 */
internal val brokerListInternalScreenSample: @Composable () -> Unit = {
    BrokerListInternalScreen(
        listOf(
            CarouselItem("https://i.imgur.com/Z3Dk5BV.png", "https://short.example/promo1"),
            CarouselItem("https://i.imgur.com/iO7tRQr.png", "https://short.example/promo2")
        ),
        listOf(
            BrokerGroup(
                BrokerGroupType.Custom,
                listOf(
                    BrokerDetail(
                        BrokerType.CMoney1,
                        BrokerGroupType.Custom,
                        BrokerCard(
                            brokerId = "CM01",
                            brokerName = "我的庫存股-1",
                            subBrokerId = "",
                            isImported = false,
                            description = "智能圖片辨識與匯入",
                            iconUrl = "",
                            updateTime = "",
                            inventoryCount = ""
                        )
                    ),
                    BrokerDetail(
                        BrokerType.CMoney2,
                        BrokerGroupType.Custom,
                        BrokerCard(
                            brokerId = "CM02",
                            brokerName = "我的庫存股-2",
                            subBrokerId = "",
                            isImported = true,
                            description = "智能圖片辨識與匯入",
                            iconUrl = "",
                            updateTime = "",
                            inventoryCount = ""
                        )
                    )
                )
            )
        ),
        WorkingState.Loaded,
        {},
        {},
        { _, _ -> },
        {},
        {},
        {},
        null,
        Modifier.fillMaxSize()
    )
}
