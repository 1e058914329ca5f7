/*
 * Sealed request type that always carries a Topic; Default holds only that topic, while
 * GetAiSummaries also carries the list of stock ids.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.customgroup.data

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic

/**
 * 共通的 request 分類
 */
sealed class CustomGroupStockGuruCommonRequest(open val topic: Topic) {
    data class Default(override val topic: Topic) :
        CustomGroupStockGuruCommonRequest(topic)

    data class GetAiSummaries(override val topic: Topic, val stockIds: List<String>) :
        CustomGroupStockGuruCommonRequest(topic)
}
