/*
 * Immutable snapshot of a conversation view that holds its items, display status, alignment and
 * working state, with every field defaulted so an empty instance can be built.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.ConversationAlignType
import com.privovio.publicfeature.feature.stockguru.model.conversation.data.DisplayStatus

/**
 * A no-argument instance has no items, DisplayStatus.None, Bottom alignment and
 * WorkingState.Loading. All fields are read-only, so changing one means building a new instance,
 * for example with copy.
 */
data class ConversationStructure(
    val conversationItemList: List<ConversationItem> = emptyList(),
    val displayStatus: DisplayStatus = DisplayStatus.None,
    val alignType: ConversationAlignType = ConversationAlignType.DEFAULT,
    val workingState: WorkingState = WorkingState.Loading,
)
