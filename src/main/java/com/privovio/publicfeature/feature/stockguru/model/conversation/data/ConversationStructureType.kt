/*
 * Four singleton tags used as ConversationItemIdentification.type; as data objects they compare
 * equal by type and print their own names.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation.data

sealed class ConversationStructureType {
    data object Old : ConversationStructureType()
    data object New : ConversationStructureType()
    data object None : ConversationStructureType()
    data object Default : ConversationStructureType()
}
