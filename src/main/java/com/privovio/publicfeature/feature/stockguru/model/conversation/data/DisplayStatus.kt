/*
 * Three ordered display phases for a conversation, where ConversationStructure starts at None.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation.data

enum class DisplayStatus {
    None,
    Loading,
    Complete
}
