/*
 * Defines three request variants that each carry a topic; two also carry a list payload, either
 * stock ids or holdings infos.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.data

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request.InventoryStockGuruHoldingsInfo

/**
 * Because the class is sealed, a when over it can cover all three subclasses without an else
 * branch.
 */
sealed class InventoryStockGuruCommonRequest(open val topic: Topic) {
    data class Default(override val topic: Topic) : InventoryStockGuruCommonRequest(topic)

    data class GetAiSummaries(
        override val topic: Topic,
        val stockIds: List<String>
    ) : InventoryStockGuruCommonRequest(topic)

    data class GetHoldingsSuggestions(
        override val topic: Topic,
        val holdingsInfos: List<InventoryStockGuruHoldingsInfo>
    ) : InventoryStockGuruCommonRequest(topic)
}
