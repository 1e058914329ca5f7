/*
 * Holds a composable lambda that renders one BrokerCardView from a fixed BrokerCard, passing no-op
 * click and error callbacks and a full-width modifier.
 */
package com.privovio.publicfeature.ui.foundation.component.broker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * Singleton for broker card.
 *
 * Shows [BrokerCardView] with sample data.
 */
object ComposableSingletons {
    /**
     * Each run builds a fresh BrokerCard with isEnable true; subBrokerName and the tag, promotion
     * image and navigation URLs keep their constructor defaults.
     */
    val BrokerCardViewKt: @Composable () -> Unit = {
        val brokerCard = BrokerCard(
            brokerId = "CM02",
            brokerName = "我的庫存股2",
            subBrokerId = "",
            isEnable = true,
            description = "智能圖片辨識與匯入"
        )
        BrokerCardView(
            brokerCard = brokerCard,
            onItemClick = {},
            onTagRequestError = {},
            onPromotionRequestError = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}
