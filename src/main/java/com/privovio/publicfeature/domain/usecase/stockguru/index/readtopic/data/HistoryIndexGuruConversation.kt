/*
 * Pairs a topic type tag with its history messages, and has no messages when none are given.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readtopic.data

data class HistoryIndexGuruConversation(
    val topicTypeTag: String,
    val historyIndexGuruMessageList: List<HistoryIndexGuruMessage> = emptyList()
)
