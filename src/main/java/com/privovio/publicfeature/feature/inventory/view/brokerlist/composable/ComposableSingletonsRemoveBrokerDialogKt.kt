/*
 * Supplies two composable lambdas for the remove-broker dialog, one for a broker in the others
 * group and one for a custom broker. Each lambda is created once as a field of a singleton object.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType
import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * Both lambdas call RemoveBrokerDialog with the same positional arguments: true, a no-op, the
 * broker detail and another no-op. Only the detail changes between them. The first uses Others
 * with card id 6620, and the second uses Custom with id CM01, so the dialog can be seen with a
 * broker from each kind of group.
 */
internal object `ComposableSingletons$RemoveBrokerDialogKt` {

    // Remove dialog for a broker from the "others" group.
    val `lambda$508173603`: @Composable () -> Unit = {
        RemoveBrokerDialog(
            true,
            {},
            BrokerDetail(
                BrokerType.Pocket,
                BrokerGroupType.Others,
                BrokerCard(
                    "6620",
                    "\u53e3\u888b\u8b49\u5238",
                    "",
                    null,
                    false,
                    "\u652f\u63f4\u4e0b\u55ae\u8207\u81ea\u52d5\u540c\u6b65",
                    "",
                    "",
                    ""
                )
            ),
            {}
        )
    }

    // Remove dialog for a custom broker.
    val `lambda$_291644267`: @Composable () -> Unit = {
        RemoveBrokerDialog(
            true,
            {},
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
            {}
        )
    }
}
