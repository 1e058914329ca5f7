/*
 * Holds the conversation screen's state as one immutable value: topics (a root, a main list and
 * two lookup maps), three conversation structures and the items read so far.
 */
package com.privovio.publicfeature.feature.stockguru.view.data

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicGroup
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationItem
import com.privovio.publicfeature.feature.stockguru.model.conversation.ConversationStructure

/**
 * Every field has a default, so a no-argument instance is a usable empty state: the root is a
 * TopicGroup of type All with empty strings, and all lists and maps start empty.
 */
data class StockGuruConversationState(
    val rootTopic: Topic = TopicGroup("", "", TopicType.All, ""),
    val mainTopicList: List<Topic> = listOf(),
    val topicMemoryMap: Map<Topic, Map<Topic, Boolean>> = mapOf(),
    val topicRelationShipMap: Map<Topic, Topic> = mapOf(),
    val oldConversation: ConversationStructure = ConversationStructure(),
    val defaultConversation: ConversationStructure = ConversationStructure(),
    val newConversation: ConversationStructure = ConversationStructure(),
    val currentHasReadConversationList: List<ConversationItem> = listOf(),
)
