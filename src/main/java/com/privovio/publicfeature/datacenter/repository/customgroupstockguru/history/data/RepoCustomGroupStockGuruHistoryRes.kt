/*
 * Carries a stock guru history result as a list of conversations whose messages are
 * RepoStockGuruMessage.
 */
package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.history.data

import com.privovio.publicfeature.datacenter.model.stockguru.history.RepoStockGuruHistoryConversation
import com.privovio.publicfeature.datacenter.model.stockguru.message.RepoStockGuruMessage

/**
 * The list defaults to empty, so a result with no conversations needs no argument.
 */
data class RepoCustomGroupStockGuruHistoryRes(
    val historyConversations: List<RepoStockGuruHistoryConversation<RepoStockGuruMessage>> = emptyList()
)
