/*
 * Pairs a structure type with an index; a default-built instance holds None and -1, which is not a
 * valid list position.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation.data

data class ConversationItemIdentification(
    val type: ConversationStructureType = ConversationStructureType.None,
    val index: Int = -1
)
