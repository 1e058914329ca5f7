/*
 * Models stock guru search requests as a sealed hierarchy in which every variant carries a topic;
 * the one shown variant adds a full-search question.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.search.data

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic

sealed class SearchStockGuruCommonRequest(
    open val topic: Topic
) {

    /**
     * 完全搜索問題
     *
     * @property question 完全搜索的問題
     */
    data class IntegritySearchQuestion(
        override val topic: Topic,
        val question: String
    ) : SearchStockGuruCommonRequest(topic)
}
