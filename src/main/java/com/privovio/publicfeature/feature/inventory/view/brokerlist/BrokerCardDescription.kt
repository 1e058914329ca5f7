/*
 * Chooses the subtitle text shown on a broker card.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerType

internal fun buildBrokerCardDescription(
    brokerType: BrokerType,
    cardDescription: String?,
    account: String,
): String = when {
    // Pocket with an account masks it, so "1234567890" becomes "1234***890". Otherwise a non-empty
    // card description wins, and then a per-type default is used.
    brokerType == BrokerType.Pocket && account.isNotEmpty() ->
        account.take(4) + "***" + account.takeLast(3)
    !cardDescription.isNullOrEmpty() -> cardDescription
    brokerType == BrokerType.Pocket -> POCKET_DEFAULT_DESCRIPTION
    else -> DEFAULT_BROKER_DESCRIPTION
}

private const val DEFAULT_BROKER_DESCRIPTION = "智能截圖辨識與匯入"
private const val POCKET_DEFAULT_DESCRIPTION = "支援下單與自動同步"
