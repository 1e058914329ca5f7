/*
 * Supplies a composable lambda that draws one broker group with a fixed title, two custom brokers
 * and callbacks that do nothing. The lambda is kept as a singleton field, so the same instance is
 * reused on every read.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * BrokerGroupView receives its arguments by position, so they must follow its parameter order: the
 * title, the broker list, four no-op callbacks and a width-filling modifier. The second callback
 * ignores its two arguments. The two entries match the sample group in the list screen, with the
 * fifth card argument false for the first and true for the second.
 */
internal object `ComposableSingletons$BrokerGroupViewKt` {

    // Broker group filled with two sample custom brokers.
    val `lambda$_1172462743`: @Composable () -> Unit = {
        BrokerGroupView(
            "\u81ea\u8a02\u5eab\u5b58\u80a1",
            listOf(
                BrokerDetail(
                    BrokerType.CMoney1,
                    BrokerGroupType.Custom,
                    BrokerCard(
                        "CM01",
                        "\u6211\u7684\u5eab\u5b58\u80a1-1",
                        "",
                        null,
                        false,
                        "\u667a\u80fd\u5716\u7247\u8fa8\u8b58\u8207\u532f\u5165",
                        "",
                        "",
                        ""
                    )
                ),
                BrokerDetail(
                    BrokerType.CMoney2,
                    BrokerGroupType.Custom,
                    BrokerCard(
                        "CM02",
                        "\u6211\u7684\u5eab\u5b58\u80a1-2",
                        "",
                        null,
                        true,
                        "\u667a\u80fd\u5716\u7247\u8fa8\u8b58\u8207\u532f\u5165",
                        "",
                        "",
                        ""
                    )
                )
            ),
            {},
            { _, _ -> },
            {},
            {},
            Modifier.fillMaxWidth()
        )
    }
}
