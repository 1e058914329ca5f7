/*
 * Supplies a composable lambda that draws the broker list screen with fixed data: two carousel
 * items, one custom group of two brokers, a loaded working state, and callbacks that do nothing.
 * The lambda is held as a val of a singleton object. It is therefore built once, when the object
 * is first used, and the same instance is returned on every read. Each invocation still composes
 * the screen anew.
 */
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
 * Arguments reach BrokerListInternalScreen by position, not by name, so any reordering or
 * insertion in that function's parameters must be mirrored here. Both broker entries carry the
 * same group type as the group that holds them. They differ in type, id, name and the fifth card
 * argument, which is false for the first and true for the second, so both values of that flag
 * appear in one render. The state is followed by six no-op callbacks, of which the third ignores
 * its two arguments, then by null and a modifier that fills the whole space.
 */
internal object `ComposableSingletons$BrokerListScreenKt` {

    // Broker list screen filled with sample carousel items and custom brokers.
    val `lambda$_2060236321`: @Composable () -> Unit = {
        BrokerListInternalScreen(
            listOf(
                CarouselItem("https://i.imgur.com/Z3Dk5BV.png", "https://links.example/009xt9"),
                CarouselItem("https://i.imgur.com/iO7tRQr.png", "https://links.example/00BucX")
            ),
            listOf(
                BrokerGroup(
                    BrokerGroupType.Custom,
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
}
