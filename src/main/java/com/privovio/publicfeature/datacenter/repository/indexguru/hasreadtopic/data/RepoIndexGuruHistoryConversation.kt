/*
 * Pairs one topic type tag with its list of history messages.
 */
package com.privovio.publicfeature.datacenter.repository.indexguru.hasreadtopic.data

data class RepoIndexGuruHistoryConversation(
    val topicTypeTag: String,
    val historyMessageList: List<RepoIndexGuruHistoryMessage>
)
