/*
 * Holds one exchange in the stock guru conversation: the topic, the user's text, the response and
 * its follow-up topics. It also keeps the typing, loading and change state used while the exchange
 * is shown.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation

import com.privovio.publicfeature.domain.model.stockguru.topic.Topic
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationInternalChangeType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationItemIdentification
import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.feature.stockguru.model.typestatus.TypingStatus

/**
 * By default a new item starts in Loading with TypingStatus.NAN. The image default calls random()
 * on StockGuruImage.General.stockGuruList each time an item is built without one, and it throws if
 * that list is empty. copy() keeps the image already chosen.
 */
data class ConversationItem(
    val topic: Topic,
    val userInput: String?,
    val response: ResponseType,
    val extendTopicList: List<ExtendTopicType> = emptyList(),
    val typingStatus: TypingStatus = TypingStatus.NAN,
    val stockGuruImage: Int = StockGuruImage.General.stockGuruList.random(),
    val identification: ConversationItemIdentification = ConversationItemIdentification(),
    val internalChangeType: ConversationInternalChangeType = ConversationInternalChangeType.Default,
    val workingState: WorkingState = WorkingState.Loading
)
